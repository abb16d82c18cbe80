// Stand-in for the youth banner 1.4 API, which no registry serves.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.*

object BannerConfig {
    const val NUM_INDICATOR = 2
}

abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any, imageView: ImageView)
}

fun interface OnBannerListener {
    fun OnBannerClick(position: Int)
}

open class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context)
    private val indicator = TextView(context)
    private var images: List<*> = listOf<Any>()
    private var imageLoader: ImageLoader? = null
    private var delayTime = 2000L
    private var autoPlay = false
    private var current = 0
    private val next = Runnable { show(current + 1) }

    init {
        addView(imageView, -1, -1)
        addView(indicator, LayoutParams(-2, -2, Gravity.END or Gravity.BOTTOM))
        setBannerStyle(0)
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    fun setBannerStyle(style: Int) {
        indicator.visibility = if (style == BannerConfig.NUM_INDICATOR) VISIBLE else GONE
    }

    open fun setImages(imageUrls: List<*>) {
        images = imageUrls
    }

    fun setDelayTime(delayTime: Int) {
        this.delayTime = delayTime.toLong()
        if (autoPlay) startAutoPlay()
    }

    fun setOnBannerListener(listener: OnBannerListener) = imageView.setOnClickListener { listener.OnBannerClick(current) }

    /**
     * In this stub, start shows the first image and never begins auto-play, unlike the library's
     * start, which also starts auto-play by default.
     */
    fun start() = show(0)

    fun startAutoPlay() {
        stopAutoPlay()
        autoPlay = postDelayed(next, delayTime)
    }

    fun stopAutoPlay() {
        autoPlay = false
        removeCallbacks(next)
    }

    private fun show(position: Int) {
        if (images.isEmpty()) return
        current = position % images.size
        indicator.text = "${current + 1}/${images.size}"
        imageLoader?.displayImage(context, images[current]!!, imageView)
        if (autoPlay) startAutoPlay()
    }
}

package com.syrifen.template.widget

import android.content.Context
import android.util.AttributeSet
import com.syrifen.template.util.HomeBannerImageLoader
import com.youth.banner.Banner

/** The home banner: starts over on new images and reports the colour of the image on show. */
class HomeHeaderLayout(context: Context, attrs: AttributeSet?) : Banner(context, attrs) {

    private var onStatusBarColorChanged: (Int) -> Unit = {}

    init {
        setImageLoader(HomeBannerImageLoader { onStatusBarColorChanged(it) })
    }

    fun setOnStatusBarColorChanged(listener: (Int) -> Unit) {
        onStatusBarColorChanged = listener
    }

    override fun setImages(imageUrls: List<*>) {
        super.setImages(imageUrls)
        start()
    }

    fun onStart() = startAutoPlay()

    fun onStop() = stopAutoPlay()
}

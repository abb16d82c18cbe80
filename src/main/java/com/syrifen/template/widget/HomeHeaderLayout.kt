/*
 * A banner that restarts from its first image whenever images are set, with start and stop hooks
 * for auto-play.
 */
package com.syrifen.template.widget

import android.content.Context
import android.util.AttributeSet
import com.syrifen.template.util.HomeBannerImageLoader
import com.youth.banner.Banner

class HomeHeaderLayout(context: Context, attrs: AttributeSet?) : Banner(context, attrs) {

    /**
     * Swaps in a loader that reports each shown image's top-left color to listener.
     */
    fun setOnStatusBarColorChanged(listener: (Int) -> Unit) = setImageLoader(HomeBannerImageLoader(listener))

    override fun setImages(imageUrls: List<*>) {
        super.setImages(imageUrls)
        start()
    }

    fun onStart() = startAutoPlay()

    fun onStop() = stopAutoPlay()
}

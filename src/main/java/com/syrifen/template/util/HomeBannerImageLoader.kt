/*
 * Loads banner images as bitmaps with Glide and reports each loaded image's top-left pixel color
 * to onColor, which by default does nothing.
 */
package com.syrifen.template.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.youth.banner.ImageLoader

class HomeBannerImageLoader(private val onColor: (Int) -> Unit = {}) : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(imageView).asBitmap().load(path).into(object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap?) {
                super.setResource(resource)
                // resource is null when the target is cleared or the load fails. In that case the
                // color callback is skipped.
                resource?.let { onColor(it.getPixel(0, 0)) }
            }
        })
    }
}

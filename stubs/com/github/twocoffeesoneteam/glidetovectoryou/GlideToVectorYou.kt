// Stand-in for GlideToVectorYou (served only by JitPack), the SVG image loader of the profile screens: it hands
// out a Glide request for the image and loads a URI into an ImageView. The stand-in decodes what Glide decodes
// (no SVG renderer here); an SVG it cannot read leaves the view empty, as a failed Glide load does.
package com.github.twocoffeesoneteam.glidetovectoryou

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

class GlideToVectorYou private constructor() {
    private var context: Context? = null

    fun with(context: Context?): GlideToVectorYou {
        this.context = context
        return this
    }

    val requestBuilder: RequestBuilder<Drawable>
        get() = Glide.with(context!!).asDrawable()

    fun load(uri: Uri, imageView: ImageView) {
        requestBuilder.load(uri).into(imageView)
    }

    companion object {
        @JvmStatic
        fun init(): GlideToVectorYou = GlideToVectorYou()

        @JvmStatic
        fun getInstance(): GlideToVectorYou = init()
    }
}

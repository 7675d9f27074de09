package com.dalvoza.androidsdk.pdf.ui

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry to the image loader that shows the PDF viewer's page tiles and clears its caches.
 */
object GlideApp {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun get(context: Context): Glide = Glide.get(context)
}

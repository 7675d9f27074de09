package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.R

@Suppress("NOTHING_TO_INLINE")
internal inline fun showNoAppFoundToPickVideo(
    context: Context
) {
    // Short toast using the core string for when no app can pick a video.
    Toast.makeText(
        context,
        R.string.no_app_found_to_pick_video,
        Toast.LENGTH_SHORT
    ).show()
}

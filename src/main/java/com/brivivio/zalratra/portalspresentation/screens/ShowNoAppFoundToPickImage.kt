package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.R

@Suppress("NOTHING_TO_INLINE")
internal inline fun showNoAppFoundToPickImage(
    context: Context
) {
    // Same message as showNoAppFoundToPickImageAlt, which differs only in not being inline.
    Toast.makeText(
        context,
        R.string.no_app_found_to_pick_image,
        Toast.LENGTH_SHORT
    ).show()
}

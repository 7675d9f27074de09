package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.R

/**
 * Non-inline twin of showNoAppFoundToPickImage; both show the same string.
 */
internal fun showNoAppFoundToPickImageAlt(
    context: Context
) {
    Toast.makeText(
        context,
        R.string.no_app_found_to_pick_image,
        Toast.LENGTH_SHORT
    ).show()
}

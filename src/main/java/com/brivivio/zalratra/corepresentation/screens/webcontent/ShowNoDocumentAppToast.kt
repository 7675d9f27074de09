/*
 * Shows a short toast with the no-app-found document message, packaged as a no-argument function
 * object so it can be passed as a callback.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.R

internal class ShowNoDocumentAppToast(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            context,
            R.string.no_app_found_to_pick_document,
            Toast.LENGTH_SHORT,
        ).show()
    }
}

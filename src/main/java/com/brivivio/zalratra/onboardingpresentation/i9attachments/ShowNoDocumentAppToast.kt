/*
 * Shows the no_app_found_to_pick_document string as a short toast on each call. ProcessEventEffect
 * builds one per event and passes it to process.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.R

internal class ShowNoDocumentAppToast(private val context: Context) : () -> Unit {

    override operator fun invoke() {
        Toast.makeText(context, R.string.no_app_found_to_pick_document, Toast.LENGTH_SHORT).show()
    }
}

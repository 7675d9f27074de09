/*
 * A no-argument callback that shows a short toast with the no_app_found_to_pick_image string
 * resource, using the context it was built with.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.R

class ShowNoAppFoundToast(private val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, R.string.no_app_found_to_pick_image, Toast.LENGTH_SHORT).show()
    }
}

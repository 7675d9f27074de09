/*
 * Shows a short toast saying no app can take a photo.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.R

internal class NoAppFoundToTakePhotoAction(
    private val context: Context
) : () -> Unit by {
        /**
         * The message string comes from the corepresentation resources.
         */
        Toast.makeText(
            context,
            R.string.no_app_found_to_take_photo,
            Toast.LENGTH_SHORT
        ).show()
    }

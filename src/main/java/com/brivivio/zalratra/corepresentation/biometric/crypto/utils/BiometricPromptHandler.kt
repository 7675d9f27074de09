/*
 * Builds an androidx BiometricPrompt and the PromptInfo it shows. The caller passes the info to
 * the prompt's authenticate call, and the results reach the supplied callback.
 */
package com.brivivio.zalratra.corepresentation.biometric.crypto.utils

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.brivivio.zalratra.corepresentation.R

fun getBiometricPrompt(
    activity: FragmentActivity,
    authenticationCallback: BiometricPrompt.AuthenticationCallback
): BiometricPrompt {
    // The main executor runs the callback on the UI thread, so it can update views directly.
    val executor = ContextCompat.getMainExecutor(activity)
    return BiometricPrompt(activity, executor, authenticationCallback)
}

/**
 * All three texts come from string resources. The negative button text must not be empty while
 * device credential is not allowed, or build throws.
 */
fun getPromptInfo(context: Context): BiometricPrompt.PromptInfo =
    BiometricPrompt.PromptInfo.Builder()
        .setTitle(
            context.getString(R.string.biometric_prompt_title)
        )
        .setDescription(
            context.getString(R.string.biometric_prompt_body)
        )
        .setNegativeButtonText(
            context.getString(R.string.dialog_cancel_button_text)
        )
        .build()

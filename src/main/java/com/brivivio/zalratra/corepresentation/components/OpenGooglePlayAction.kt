/*
 * Wraps a Context as a no-argument function, so callers can pass openGooglePlayForWebViewUpdate
 * around as a plain callback.
 */
package com.brivivio.zalratra.corepresentation.components

import android.content.Context

import com.brivivio.zalratra.corepresentation.openGooglePlayForWebViewUpdate

internal class OpenGooglePlayAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        context.openGooglePlayForWebViewUpdate()
    }
}

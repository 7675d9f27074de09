package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.webkit.JavascriptInterface

/**
 * Contains the two functions, [onTitleReceived] and [onControlsReceived] that accept data coming
 * from javascript in the fillable forms web screen.
 */
class FillableFormsDataInterface(
    val onTitleReceived: (String) -> Unit,
    val onControlsReceived: (String) -> Unit
) {
    /**
     * Passes the title received from the web page to [onTitleReceived]
     */
    @JavascriptInterface
    fun onMobileDevice(value: String) = onTitleReceived(value)

    /**
     * Passes the raw controls value received from the web page to [onControlsReceived]
     */
    @JavascriptInterface
    fun mobileControls(value: String) = onControlsReceived(value)
}

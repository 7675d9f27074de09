/*
 * Supplies the installed WebView version as a string.
 */
package com.brivivio.zalratra.coredata.utils

interface WebViewVersionProvider {
    fun getWebViewVersion(): String
    companion object {
        const val VERSION_UNKNOWN = "N/A"
    }
}

/*
 * Returns the version name of the current WebView package, or VERSION_UNKNOWN when the package or
 * its version name is null.
 */
package com.brivivio.zalratra.coredata.utils

import android.content.Context
import androidx.webkit.WebViewCompat

class WebViewVersionProviderImpl(private val context: Context) : WebViewVersionProvider {

    override fun getWebViewVersion(): String =
        WebViewCompat.getCurrentWebViewPackage(context)?.versionName
            ?: WebViewVersionProvider.VERSION_UNKNOWN
}

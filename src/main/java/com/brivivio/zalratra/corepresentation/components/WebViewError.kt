package com.brivivio.zalratra.corepresentation.components

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.compose.runtime.Immutable

/**
 * An error the WebView reported while loading, with the request that failed.
 */
@Immutable
data class WebViewError(
    val request: WebResourceRequest?,
    val error: WebResourceError,
)

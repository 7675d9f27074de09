// Stand-in for Capacitor's CapacitorWebView (com.capacitorjs:core), not the library: no registry
// here serves it. It is a plain android.webkit.WebView; its Bridge drives it from outside.
package com.getcapacitor

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view a [Bridge] shows its web app in.
 */
class CapacitorWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /** Takes the [bridge] that drives this web view, which needs nothing of it. */
    fun setBridge(bridge: Bridge) = Unit
}

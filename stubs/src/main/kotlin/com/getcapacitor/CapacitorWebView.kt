// Stand-in for Capacitor's CapacitorWebView (com.capacitorjs:core), not the library: no registry
// here serves it. It is a plain android.webkit.WebView that knows its Bridge.
package com.getcapacitor

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view a [Bridge] shows its web app in.
 */
class CapacitorWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /** The bridge that drives this web view, once set. */
    private var bridge: Bridge? = null

    fun setBridge(bridge: Bridge) {
        this.bridge = bridge
    }
}

package com.brivivio.zalratra.portalspresentation.mainComponents

import android.content.Context
import android.view.View

internal data class PortalWrapper(
    val nativePortalView: PortalView?,
    val ionicPortalView: io.ionic.portals.PortalView?,
) {
    // Prefers the web view detached from the native portal, falling back to the Ionic portal view.
    fun getPortalView(context: Context): View {
        // At least one of the two views must be non-null, or the cast below fails.
        val view = nativePortalView?.detachAndReturnWebView(context) ?: ionicPortalView
        return view as View
    }
}

/*
 * Shows a web page's fullscreen video by adding the view the page supplies on top of the
 * activity's decor view, and removes that view when the page leaves fullscreen.
 * onFullScreenButtonClick receives true when the view is shown and false when it is hidden. The
 * view is kept in one field, so only one fullscreen view is attached at a time.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.core.view.WindowInsetsCompat
import com.google.accompanist.web.AccompanistWebChromeClient

class EmbeddedVideoChromeClient(
    val activity: ComponentActivity,
    val onFullScreenButtonClick: (Boolean) -> Unit
) : AccompanistWebChromeClient() {

    /**
     * Not null only while a fullscreen view is attached.
     */
    private var customView: View? = null

    override fun onHideCustomView() {
        (activity.window.decorView as FrameLayout).removeView(customView)
        customView = null
        onFullScreenButtonClick(false)
    }

    override fun onShowCustomView(paramView: View, paramCustomViewCallback: WebChromeClient.CustomViewCallback) {
        // If a view is already attached, a new show request hides the current view and does not
        // show the new one.
        if (customView != null) {
            onHideCustomView()
            return
        }
        onFullScreenButtonClick(true)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // When the navigation bar is not hidden, a bottom margin keeps the video above it.
        if (hasNavigationBar(activity)) {
            params.bottomMargin = getNavigationBarHeight(activity)
        }
        customView = paramView
        (activity.window.decorView as FrameLayout).addView(customView, params)
    }

    @Suppress("DEPRECATION")
    private fun hasNavigationBar(activity: ComponentActivity): Boolean {
        val decorView: View = activity.window.decorView
        // The bar counts as present unless the HIDE_NAVIGATION flag is set in the decor view's
        // system UI visibility.
        return decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0
    }

    @Suppress("DEPRECATION")
    private fun getNavigationBarHeight(activity: ComponentActivity): Int {
        // On API 30 and above, the height is the bottom navigation-bar inset from the current
        // window metrics.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val insets = activity.windowManager.currentWindowMetrics.windowInsets
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            navBarInsets.bottom
        } else {
            val visibleRect = Rect()

            val originalDisplay = DisplayMetrics()
            activity.window.decorView.getWindowVisibleDisplayFrame(visibleRect)
            activity.windowManager.defaultDisplay.getRealMetrics(originalDisplay)
            // On older versions, the bottom of the visible frame is subtracted from the real
            // display height, so 2400 - (80 + 2194) gives 126.
            originalDisplay.heightPixels - (visibleRect.top + visibleRect.height())
        }
    }
}

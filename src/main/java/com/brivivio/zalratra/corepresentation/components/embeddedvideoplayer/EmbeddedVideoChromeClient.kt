/*
 * Moves a WebView's full-screen video view into the activity's decor view and back, while
 * switching the orientation and the system bars. onShowCustomView adds the view and reports true
 * through the callback, and onHideCustomView removes it, reports false and restores the saved
 * orientation. The fullScreenView field is the shared state that tells the two states apart.
 */
package com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer

import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.brivivio.zalratra.corepresentation.components.PctyWebChromeClient
import com.brivivio.zalratra.corepresentation.components.hideSystemBars
import com.brivivio.zalratra.corepresentation.components.showSystemBars

class EmbeddedVideoChromeClient(
    val activity: ComponentActivity,
    val onFullScreenButtonClick: (Boolean) -> Unit,
) : PctyWebChromeClient() {
    private var fullScreenView: View? = null
    /**
     * Read once at construction, so every exit from full screen returns to the orientation the
     * activity had when this client was built.
     */
    private val originalOrientation = activity.requestedOrientation

    override fun onShowCustomView(
        paramView: View,
        paramCustomViewCallback: WebChromeClient.CustomViewCallback,
    ) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        // A second request while already in full screen leaves full screen instead
        if (fullScreenView != null) {
            onHideCustomView()
            return
        }
        onFullScreenButtonClick(true)
        val fullScreenParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        fullScreenView = paramView

        // The cast assumes the decor view is a FrameLayout, and the MATCH_PARENT params make the
        // video cover the whole window.
        with(activity.window.decorView as FrameLayout) {
            addView(paramView, fullScreenParams)
            activity.window?.hideSystemBars()
        }
    }

    override fun onHideCustomView() {
        with(activity.window.decorView as FrameLayout) {
            removeView(fullScreenView)
        }
        fullScreenView = null
        onFullScreenButtonClick(false)
        activity.requestedOrientation = originalOrientation
        activity.window.showSystemBars()
    }
}

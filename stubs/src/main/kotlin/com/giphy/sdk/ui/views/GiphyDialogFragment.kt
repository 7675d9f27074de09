// Stand-in for the Giphy SDK's GiphyDialogFragment (com.giphy.sdk:ui), not the library: no
// registry here serves it. The Giphy search service is not rebuilt, so the picker has nothing to
// show: once shown it closes at once and reports a dismissal, as when a user cancels it.
package com.giphy.sdk.ui.views

import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings

/**
 * The Giphy picker dialog. Shown with [show], it reports to the listener set with
 * [setGifSelectionListener].
 */
class GiphyDialogFragment : DialogFragment() {

    private var gifSelectionListener: GifSelectionListener? = null

    fun setGifSelectionListener(listener: GifSelectionListener) {
        gifSelectionListener = listener
    }

    override fun onStart() {
        super.onStart()
        // Nothing can be searched or picked: the picker closes as if cancelled.
        dismissAllowingStateLoss()
        gifSelectionListener?.onDismissed(GPHContentType.gif)
    }

    /**
     * Receives what the picker does.
     */
    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType)

        fun onDismissed(selectedContentType: GPHContentType)

        fun didSearchTerm(term: String)
    }

    companion object {

        /** A picker; with no search service, [settings] and [apiKey] change nothing. */
        @JvmStatic
        fun newInstance(settings: GPHSettings, apiKey: String): GiphyDialogFragment = GiphyDialogFragment()
    }
}

/*
 * Opens the Giphy picker dialog over a FragmentActivity and passes its three listener events on to
 * lambdas that the caller supplies, so callers never implement
 * GiphyDialogFragment.GifSelectionListener themselves. Only the selection callback is required,
 * and the search-term and dismissal callbacks default to no-ops.
 */
package com.brivivio.zalratra.giphy

import androidx.fragment.app.FragmentActivity

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RatingType
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.brivivio.zalratra.base.extensions.decode

fun FragmentActivity.openGiphyPicker(
    onGifSelected: (Media, String?, GPHContentType) -> Unit,
    didSearchTerm: (String) -> Unit = {},
    onDismissed: (GPHContentType) -> Unit = {}
) {
    // RatingType.g sets the content rating for every picker opened through this function.
    val settings = GPHSettings(rating = RatingType.g)
    val dialog =
        GiphyDialogFragment.newInstance(
            settings,
            "\u00c0\u00cd\u00eb\u00ed\u00cb\u00e0\u00d8\u00d2\u009a\u00c7\u00e1\u00e5\u00e6\u00e2\u00ed\u00ec\u00cc\u00c6\u00e4\u00fe\u00ee\u00cd\u00df\u00e9\u0099\u00df\u00e4\u00c8\u00ef\u00ee\u00e7\u00c4".decode()
        )

    // The listener is attached before show() so that the dialog's events reach the lambdas from
    // its first interaction.
    dialog.setGifSelectionListener(object : GiphyDialogFragment.GifSelectionListener {
        override fun didSearchTerm(term: String) {
            didSearchTerm.invoke(term)
        }

        override fun onDismissed(selectedContentType: GPHContentType) {
            onDismissed.invoke(selectedContentType)
        }

        override fun onGifSelected(
            media: Media,
            searchTerm: String?,
            selectedContentType: GPHContentType
        ) {
            onGifSelected.invoke(media, searchTerm, selectedContentType)
        }
    })

    dialog.show(supportFragmentManager, "giphy_dialog")
}

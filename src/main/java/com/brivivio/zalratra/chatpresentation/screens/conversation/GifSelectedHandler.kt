/*
 * Fits the three-argument GIF selection callback shape and forwards only the chosen Media to
 * ChatConversationViewModel.onGifSelected.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType

class GifSelectedHandler(
    private val viewModel: ChatConversationViewModel
) :
    (Media, String?, GPHContentType) -> Unit {

    /**
     * searchTerm and contentType are accepted but not used.
     */
    override fun invoke(media: Media, searchTerm: String?, contentType: GPHContentType) {
        viewModel.onGifSelected(media)
    }
}

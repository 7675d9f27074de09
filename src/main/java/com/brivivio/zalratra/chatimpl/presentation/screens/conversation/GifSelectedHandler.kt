/*
 * Matches the Giphy selection callback shape but passes only the chosen media to the view model,
 * so the search query and content type are dropped.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType

internal class GifSelectedHandler(
    private val viewModel: ChatConversationViewModel,
) : (Media, String?, GPHContentType) -> Unit {
    override fun invoke(media: Media, query: String?, content: GPHContentType) {
        viewModel.onGifSelected(media)
    }
}

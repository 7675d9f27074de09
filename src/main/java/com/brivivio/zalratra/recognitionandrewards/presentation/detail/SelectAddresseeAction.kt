package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState.Sheet
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState

private class SelectAddresseeAction(
    private val replyComment: Sheet.ReplyComment?,
    private val model: RecognitionDetailViewModel,
    private val commentId: String,
) {
    suspend fun execute() {
        // Without a reply comment there is nothing to scroll to.
        if (replyComment == null) return
        val state = model.feedUiState.value as? FeedUiState.Loaded ?: return
        // A comment not in the feed gives -1, which is coerced to 0.
        val index = state.feedItems
            .indexOfFirst { (it as? FeedUiItem.DataItem)?.comment?.commentId == commentId }
            .coerceAtLeast(0)
        // The offset of 2 is added after coercion, so a missing comment scrolls to index 2.
        model._uiEvent.send(
            RecognitionDetailViewModel.UiEvent.ScrollTo(
                index + 2,
                true,
            ),
        )
    }
}

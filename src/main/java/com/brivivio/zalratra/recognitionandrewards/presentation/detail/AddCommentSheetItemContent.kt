/*
 * Renders one canned answer in a lazy list. The string resource at the index becomes a
 * CommentAnswer tagged with that index for tests, and a click calls the contract's canned-comment
 * handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

private class AddCommentSheetItemContent(
    private val items: List<Int>,
    private val contract: AddCommentSheetContract,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val modifier = Modifier.testTag(
            RecognitionAndRewardsTestIds.RecognitionDetailPage.AddComment.cannedAnswerAt(index)
        )

        val commentResource = items[index]

        // Keeps the same bound reference across recompositions until the contract changes, so
        // CommentAnswer gets the same onClick instance each time.
        val onClick = remember(contract) {
            contract::onNewCannedCommentClick
        }

        CommentAnswer(
            text = stringResource(commentResource),
            modifier = modifier,
            onClick = onClick,
        )
    }
}

/*
 * Renders CommentRow in three preview setups under LegacyBrivivioTheme, so its states can be
 * checked without a running screen. Each row gets its own CommentRowContract built with
 * java.lang.reflect.Proxy, and every call on it goes to ContractPreviewInvocationHandler, so no
 * view model or navigation is involved. The comment comes from PreviewData.createComment, with or
 * without PreviewData.reactions. The previews change only showReply, isHighlighted, isDeleted and
 * the padding. A start padding of 60.dp marks the nested variant, and space_xl on start, top and
 * end marks a top-level row.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyClickableText
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ReactionRowType
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.CommentRowContract
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.hasMenuItems
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.toCommentMenuItems
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.ReactionRow
import java.lang.reflect.Proxy

/**
 * Top-level variant: the comment is highlighted and the reply control is off, with space_xl
 * padding on start, top and end and none at the bottom.
 */
@Preview(showBackground = true)
@Composable
private fun CommentRowPreview() {
    // createComment is called with its defaults only, so this row does not get
    // PreviewData.reactions, unlike the two previews below.
    val comment = PreviewData.createComment()

    LegacyBrivivioTheme {
        // newProxyInstance accepts only interfaces (a class throws IllegalArgumentException) and
        // returns Any, hence the cast. The interface's own class loader is passed so the generated
        // proxy class can resolve CommentRowContract. Any method CommentRow calls on the contract
        // ends up in ContractPreviewInvocationHandler.invoke.
        CommentRow(
            comment = comment,
            showReply = false,
            isHighlighted = true,
            contract = Proxy.newProxyInstance(
                CommentRowContract::class.java.classLoader,
                arrayOf(CommentRowContract::class.java),
                ContractPreviewInvocationHandler(CommentRowContract::class.java)
            ) as CommentRowContract,
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                end = spacing.space_xl
            )
        )
    }
}

/**
 * Nested variant on its own: reply shown, not highlighted, indented 60.dp at the start and with
 * the smaller space_md gap on top.
 */
@Preview(showBackground = true)
@Composable
private fun NestedCommentRowPreview() {
    // Passing PreviewData.reactions gives this comment the shared reaction list instead of
    // createComment's default.
    val comment = PreviewData.createComment(reactions = PreviewData.reactions)

    LegacyBrivivioTheme {
        CommentRow(
            comment = comment,
            showReply = true,
            isHighlighted = false,
            contract = Proxy.newProxyInstance(
                CommentRowContract::class.java.classLoader,
                arrayOf(CommentRowContract::class.java),
                ContractPreviewInvocationHandler(CommentRowContract::class.java)
            ) as CommentRowContract,
            modifier = Modifier.padding(
                start = 60.dp,
                top = spacing.space_md,
                end = spacing.space_xl
            )
        )
    }
}

/**
 * Stacks a deleted row, a live highlighted row and an indented nested row, all built from one
 * comment, so any differences between them come only from the flags and the padding. Unlike the
 * two previews above, this function is not private.
 */
@Preview(showBackground = true)
@Composable
fun NestedCommentRowWithParentPreview() {
    // One comment value feeds all three rows; copy(isDeleted = true) below returns a new instance
    // with only that flag changed and leaves this value as it is for the other two rows.
    val comment = PreviewData.createComment(reactions = PreviewData.reactions)

    LegacyBrivivioTheme {
        // Column lays the rows out top to bottom in the order written. Each row carries its own
        // padding, so the gaps between rows come from their top paddings: space_xl, space_xl, then
        // space_md.
        Column {
            // Deleted copy of the same comment, so the placeholder can be compared directly with
            // the live rows below it.
            CommentRow(
                comment = comment.copy(isDeleted = true),
                showReply = true,
                isHighlighted = false,
                contract = Proxy.newProxyInstance(
                    CommentRowContract::class.java.classLoader,
                    arrayOf(CommentRowContract::class.java),
                    ContractPreviewInvocationHandler(CommentRowContract::class.java)
                ) as CommentRowContract,
                modifier = Modifier.padding(
                    start = spacing.space_xl,
                    top = spacing.space_xl,
                    end = spacing.space_xl
                )
            )

            // The middle row is the only highlighted one in this column. It keeps the same
            // space_xl padding as the deleted row above it, so the two line up at the start edge,
            // while the row below is pushed in to 60.dp.
            CommentRow(
                comment = comment,
                showReply = true,
                isHighlighted = true,
                contract = Proxy.newProxyInstance(
                    CommentRowContract::class.java.classLoader,
                    arrayOf(CommentRowContract::class.java),
                    ContractPreviewInvocationHandler(CommentRowContract::class.java)
                ) as CommentRowContract,
                modifier = Modifier.padding(
                    start = spacing.space_xl,
                    top = spacing.space_xl,
                    end = spacing.space_xl
                )
            )

            // Indented by 60.dp like NestedCommentRowPreview, without reply and without highlight,
            // to show the nested variant next to its parent.
            CommentRow(
                comment = comment,
                showReply = false,
                isHighlighted = false,
                contract = Proxy.newProxyInstance(
                    CommentRowContract::class.java.classLoader,
                    arrayOf(CommentRowContract::class.java),
                    ContractPreviewInvocationHandler(CommentRowContract::class.java)
                ) as CommentRowContract,
                modifier = Modifier.padding(
                    start = 60.dp,
                    top = spacing.space_md,
                    end = spacing.space_xl
                )
            )
        }
    }
}

/*
 * Draws the clickable summary row for a collapsed reply thread: the last commenter's small avatar,
 * a sentence naming them with the name highlighted, a middle-dot separator and a pluralised reply
 * count. The whole row is the single click target, and `onClick` is forwarded unchanged. A preview
 * renders it in the legacy theme.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.rememberModifiedText
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentOriginator

/**
 * `replyCount` both chooses the plural form and fills the number in the count text.
 */
@Composable
fun CollapsedRepliesRow(
    lastCommenter: CommentOriginator,
    replyCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `clip` comes before `clickable`, so the click indication is drawn inside the rounded
    // corners. Putting it after `clickable` would let the ripple spill past the corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(borders.radius.md))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        PctyAvatar(
            modifier = Modifier.padding(end = spacing.space_md),
            url = lastCommenter.imageUrl,
            initials = lastCommenter.initials,
            size = AvatarSize.Small,
        )
        // The name is used twice: as the format argument of the sentence and as the substring
        // handed on for highlighting, so both must stay the same value.
        val originatorName = lastCommenter.name
        val source = stringResource(
            R.string.rnr_recognition_detail_community_feed_reply_originator_collapsed,
            originatorName
        )
        val baseSpanStyle = MaterialTheme.typography.body1.toSpanStyle()
        // The highlight keeps the body1 base and changes only the colour and the weight
        // (semibold).
        val highlightSpanStyle = baseSpanStyle.copy(
            color = legacyTextLight,
            fontWeight = FontWeight.SemiBold
        )
        // Receives the full formatted sentence, the name inside it and the two span styles. The
        // sentence is styled as body1, and the name gets the highlight style.
        Text(
            rememberModifiedText(
                originalText = source,
                originalTextStyle = MaterialTheme.typography.body1.toSpanStyle(),
                modifiedText = originatorName,
                modifiedTextStyle = highlightSpanStyle
            )
        )
        // Middle-dot separator between the name sentence and the count.
        Text("\u00B7", modifier = Modifier.padding(start = spacing.space_xxs))
        // Count text is limited to one line and ellipsised, so a long translation cannot wrap the
        // row. For example, replyCount = 3 selects the resource's plural form for 3 and inserts
        // "3".
        Text(
            modifier = Modifier.padding(start = spacing.space_xs),
            text = pluralStringResource(
                R.plurals.rnr_recognition_detail_community_feed_reply_count,
                replyCount,
                replyCount
            ),
            style = MaterialTheme.typography.body1.copy(
                color = legacyTextLight,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Preview with three replies and no image URL.
 */
@Preview
@Composable
private fun CollapsedRepliesPreview() {
    LegacyBrivivioTheme {
        CollapsedRepliesRow(
            lastCommenter = CommentOriginator(
                assignment = Assignment(companyId = "", employeeId = ""),
                name = "Sam Sample",
                imageUrl = null,
                initials = "SS",
            ),
            replyCount = 3,
            onClick = {},
        )
    }
}

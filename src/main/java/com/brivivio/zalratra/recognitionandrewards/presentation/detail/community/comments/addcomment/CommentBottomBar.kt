/*
 * Draws a rounded-top bar with one horizontally scrolling row that holds the user's avatar, a
 * button for writing a custom comment and a set of ready-made reply chips. The caller's program
 * type goes through getAnswers to become a list of string resource ids. CommentAnswer resolves
 * each id to text and shows it as a chip. Tapping a chip sends that resolved text to
 * onAddCannedCommentClick. The custom button calls onAddCommentClick with no argument. The only
 * state kept is the remembered reply list; everything else comes from parameters on each
 * recomposition.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.addcomment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.sideGradient
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge.BadgeProgramType

/**
 * Stateless: all input arrives as parameters, and both user actions leave through the two
 * callbacks, so the caller decides what a tap does.
 */
@Composable
fun CommentBottomBar(
    initials: String,
    imageUrl: String?,
    programType: RecognitionBadge.BadgeProgramType,
    onAddCommentClick: () -> Unit,
    onAddCannedCommentClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same top-only rounded shape is used for both the border and the clip, so the outline and
    // the clipped content share their upper corners while the bottom edge stays square.
    Box(
        modifier = modifier
            .border(
                width = borders.weight.default,
                color = legacyBorderLight,
                shape = RoundedCornerShape(topStart = borders.radius.xl, topEnd = borders.radius.xl)
            )
            .clip(RoundedCornerShape(topStart = borders.radius.xl, topEnd = borders.radius.xl))
            .fillMaxWidth()
            .sideGradient(borders.radius.lg, 16.dp)
    ) {
        // Keyed on programType, so the reply list is rebuilt only when the program type changes,
        // not on every recomposition.
        val answers = remember(programType) { programType.getAnswers() }

        // The avatar and the custom button scroll with the chips instead of staying pinned,
        // because they are items of the same row.
        LazyRow(
            contentPadding = PaddingValues(
                horizontal = spacing.space_xl
            ),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The imageUrl may be null; only initials and the nullable url are handed to the
            // avatar component.
            item {
                PctyAvatar(
                    initials = initials,
                    url = imageUrl
                )
            }
            item {
                PctyButton(
                    text = stringResource(id = R.string.rnr_recognition_detail_comment_answer_add_custom_comment),
                    type = PctyButtonType.Common.Tertiary,
                    size = PctyButtonSize.Small,
                    onClick = onAddCommentClick
                )
            }

            // The callback gets the localized string shown on screen, not the resource id. For
            // Birthday in an English locale, tapping the second chip passes the resolved congrats
            // text.
            items(answers) { answer ->
                CommentAnswer(
                    text = stringResource(id = answer),
                    onClick = onAddCannedCommentClick,
                    modifier = Modifier
                        .padding(vertical = spacing.space_2xl)
                )
            }
        }
    }
}

// Canned comment suggestions offered for each recognition program type.
private fun BadgeProgramType.getAnswers(): List<Int> {
    // This when is used as a value, so it must cover every program type. A new BadgeProgramType
    // will not compile until it gets a branch here.
    return when (this) {
        // None shares the TrainingCompleted list, so a badge without a program still gets four
        // general replies.
        BadgeProgramType.None,
        BadgeProgramType.TrainingCompleted -> {
            listOf(
                R.string.rnr_recognition_detail_comment_answer_thank_you,
                R.string.rnr_recognition_detail_comment_answer_thanks,
                R.string.rnr_recognition_detail_comment_answer_congrats,
                R.string.rnr_recognition_detail_comment_answer_well_deserved
            )
        }

        // The birthday-specific reply comes first, so it is the first chip after the custom
        // button.
        BadgeProgramType.Birthday -> {
            listOf(
                R.string.rnr_recognition_detail_comment_answer_birthday,
                R.string.rnr_recognition_detail_comment_answer_congrats,
                R.string.rnr_recognition_detail_comment_answer_appreciate_you,
                R.string.rnr_recognition_detail_comment_answer_thank_you
            )
        }

        // Anniversary mirrors Birthday except for the leading anniversary reply.
        BadgeProgramType.Anniversary -> {
            listOf(
                R.string.rnr_recognition_detail_comment_answer_anniversary,
                R.string.rnr_recognition_detail_comment_answer_congrats,
                R.string.rnr_recognition_detail_comment_answer_appreciate_you,
                R.string.rnr_recognition_detail_comment_answer_thank_you
            )
        }
    }
}

@Composable
private fun CommentAnswer(
    text: String,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Clipping before clickable keeps the touch ripple inside the
    // rounded corners. Padding after clickable makes the padded area tappable too.
    Box(
        modifier = modifier
            .border(
                width = borders.weight.default,
                color = legacyBorderLight,
                shape = RoundedCornerShape(borders.radius.md)
            )
            .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(borders.radius.md))
            .clip(RoundedCornerShape(borders.radius.md))
            .clickable { onClick(text) }
            .padding(horizontal = spacing.space_lg, vertical = spacing.space_sm)
    ) {
        // The text uses body2 with its weight overridden to W500, keeping the theme's size and
        // spacing.
        Text(
            text = text,
            color = legacyTextDark,
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.W500)
        )
    }
}

@Composable
private fun CommentBottomBarPreview() {
    LegacyBrivivioTheme {
        // With Birthday, the row shows the avatar "AM", the custom button, then four chips:
        // birthday, congrats, appreciate you and thank you.
        CommentBottomBar(
            initials = "AM",
            imageUrl = null,
            programType = BadgeProgramType.Birthday,
            onAddCommentClick = {},
            onAddCannedCommentClick = {}
        )
    }
}

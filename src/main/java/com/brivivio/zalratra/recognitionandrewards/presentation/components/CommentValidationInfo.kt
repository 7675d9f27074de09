/*
 * Turns a comment's length into a validation state and renders it. validateCommentLength maps the
 * text to one of the CommentValidationErrorUiState variants, or to null when no notice is needed.
 * CommentValidationInfo draws a given state as a row with an optional warning icon and a coloured
 * caption. Callers run the validator and pass any non-null result to the composable, while the
 * previews build states directly.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import java.text.NumberFormat
import java.util.Locale

const val COMMENT_CHAR_MAX_COUNT = 1_000
// The warning is displayed once 100 or fewer characters are left
private const val COMMENT_CHAR_WARNING_THRESHOLD = COMMENT_CHAR_MAX_COUNT - 100

@Composable
fun CommentValidationInfo(
    state: CommentValidationErrorUiState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon appears, with an animated enter and exit, only for OverLimit. It takes the
        // surrounding content colour rather than state.textColor, and its null contentDescription
        // leaves the caption text to carry the message for accessibility services.
        AnimatedVisibility(
            visible = state is CommentValidationErrorUiState.OverLimit,
            content = {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    tint = LocalContentColor.current,
                )
            },
        )

        Text(
            text = state.text.asString(),
            color = state.textColor,
            style = legacyCaptionListItem,
        )
    }
}

/**
 * Checks run in order, so a whitespace-only comment of any length yields EmptyError before its
 * length is considered.
 */
fun validateCommentLength(comment: String): CommentValidationErrorUiState? {
    // String.count counts UTF-16 chars, so a character outside the Basic Multilingual Plane, such
    // as many emoji, uses two of the 1,000.
    val currentCharCount = comment.count()
    // Counts are formatted for the device's default locale, so digit grouping follows the user's
    // settings.
    val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
    return when {
        // Rule is comment can not be empty
        comment.isBlank() -> CommentValidationErrorUiState.EmptyError()
        // Starting at 900 characters a warning is shown up to and including 1000 characters.
        // The error state only shows when the user exceeds this limit. No notice is shown for
        // less than 900 characters
        currentCharCount < COMMENT_CHAR_WARNING_THRESHOLD -> null
        // Example: 950 characters gives a Warning with 1,000 - 950 = 50 remaining, and exactly
        // 1,000 characters still gives a Warning with 0 remaining.
        currentCharCount <= COMMENT_CHAR_MAX_COUNT ->
            CommentValidationErrorUiState.Warning(
                text = UiText.StringResource(
                    R.string.rnr_give_recognition_comment_warning_threshold,
                    numberFormat.format(COMMENT_CHAR_MAX_COUNT),
                    numberFormat.format(COMMENT_CHAR_MAX_COUNT - currentCharCount),
                )
            )

        else -> CommentValidationErrorUiState.OverLimit(
            UiText.StringResource(
                R.string.rnr_give_recognition_comment_warning_limit_reached,
                numberFormat.format(COMMENT_CHAR_MAX_COUNT),
                numberFormat.format(currentCharCount - COMMENT_CHAR_MAX_COUNT),
            )
        )
    }
}

@Preview("Empty")
@Composable
private fun EmptyErrorPreview() {
    LegacyBrivivioTheme {
        Surface {
            CommentValidationInfo(
                state = CommentValidationErrorUiState.EmptyError(),
                modifier = Modifier.padding(all = 10.dp),
            )
        }
    }
}

/**
 * Shows the Warning layout at 50 remaining, with the counts passed as plain Int values.
 */
@Preview("Remaining 50")
@Composable
private fun Remaining50Preview() {
    LegacyBrivivioTheme {
        Surface {
            CommentValidationInfo(
                state = CommentValidationErrorUiState.Warning(
                    UiText.StringResource(
                        R.string.rnr_give_recognition_comment_warning_threshold,
                        COMMENT_CHAR_MAX_COUNT,
                        50,
                    )
                ),
                modifier = Modifier.padding(all = 10.dp),
            )
        }
    }
}

/**
 * Shows the OverLimit layout, including the warning icon, for a comment 50 characters over the
 * limit.
 */
@Preview("Exceeded by 50")
@Composable
private fun Exceeded50Preview() {
    LegacyBrivivioTheme {
        Surface {
            CommentValidationInfo(
                state = CommentValidationErrorUiState.OverLimit(
                    UiText.StringResource(
                        R.string.rnr_give_recognition_comment_warning_limit_reached,
                        COMMENT_CHAR_MAX_COUNT,
                        50,
                    )
                ),
                modifier = Modifier.padding(all = 10.dp),
            )
        }
    }
}

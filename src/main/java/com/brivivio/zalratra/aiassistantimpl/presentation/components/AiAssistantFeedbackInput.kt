/*
 * Renders a feedback form with a title, a wrapping row of selectable chips and an optional
 * free-text note, all driven by state the caller passes in. The composable keeps no state of its
 * own. Chip selection and note text arrive as parameters, and every user action goes back out
 * through onChipClick or onAdditionalTextChanged. The caller must therefore pass updated values
 * back in for the form to change. The single enabled flag reaches every chip and the note field
 * alike.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.corepresentation.components.PctyFeedbackNote
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
internal fun AiAssistantFeedbackInput(
    enabled: Boolean,
    selectedFeedbackChips: Set<String>,
    feedbackText: String,
    feedbackTextPlaceholder: UiText,
    feedbackChipsTitle: UiText,
    feedbackChips: ImmutableList<UiText>,
    onAdditionalTextChanged: (String) -> Unit,
    onChipClick: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(spacing.space_xl)) {
        Text(text = feedbackChipsTitle.asString(), style = legacyBody1Regular)
        Spacer(modifier = Modifier.height(spacing.space_md))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(space = spacing.space_md),
        ) {
            // Each UiText is resolved to a string before use, and that string serves as the chip
            // label, the key checked against selectedFeedbackChips and the value sent to
            // onChipClick. Two chips with identical text therefore share one selection state.
            feedbackChips.map { it.asString() }.forEach { chip ->
                val onClick = remember(onChipClick, chip) { { onChipClick(chip) } }
                // The click lambda is remembered per callback and chip text, so a chip keeps the
                // same lambda instance across recompositions until either key changes. The chip is
                // selected only when the set holds its exact text, so an empty set shows every
                // chip unselected.
                PctyFilterChip(
                    text = chip,
                    selected = selectedFeedbackChips.contains(chip),
                    onClick = onClick,
                    enabled = enabled,
                )
            }
        }
        Spacer(modifier = Modifier.height(spacing.space_xl))
        // Edits are capped before reaching the caller, because take(2000) keeps only the first
        // 2000 characters. Pasting 2500 characters forwards 2000, while shorter input passes
        // unchanged. Remembering keyed on the callback keeps the same wrapper while the callback
        // is unchanged.
        val onValueChange = remember(onAdditionalTextChanged) { { additionalText: String -> onAdditionalTextChanged(additionalText.take(2000)) } }
        // The label is built from two string resources in the form "first (second)".
        Text(
            text = stringResource(R.string.chat_bot_whats_your_feedback_about) + " (" + stringResource(R.string.chat_bot_optional) + ")",
            style = legacyTypography.subtitle2,
        )
        // feedbackText is shown exactly as passed in, since only the user's edits go through the
        // 2000-character cap above. The field has a fixed height of 92 dp.
        PctyFeedbackNote(
            value = feedbackText,
            onNoteChange = onValueChange,
            placeholder = feedbackTextPlaceholder.asString(),
            style = MaterialTheme.typography.body1.copy(color = legacyTextLight),
            enabled = enabled,
            modifier = Modifier.fillMaxWidth().height(92.dp),
        )
    }
}

/**
 * This preview and the one below pass identical arguments: disabled, nothing selected, empty note
 * and three identical chips.
 */
@Preview
@Composable
private fun AiAssistantFeedbackInputPositivePreview() {
    LegacyBrivivioTheme {
        AiAssistantFeedbackInput(
            enabled = false,
            selectedFeedbackChips = setOf(),
            feedbackText = "",
            feedbackTextPlaceholder = UiText.DynamicString("Lorem ipsum dolor sit amet"),
            feedbackChipsTitle = UiText.DynamicString("Lorem ipsum dolor sit amet"),
            feedbackChips = persistentListOf(
                UiText.DynamicString("Lorem ipsum dolor sit amet"),
                UiText.DynamicString("Lorem ipsum dolor sit amet"),
                UiText.DynamicString("Lorem ipsum dolor sit amet"),
            ),
            onAdditionalTextChanged = { },
            onChipClick = {},
        )
    }
}

/**
 * Three chips with equal text also show the shared-selection case, since selecting one text would
 * mark all three.
 */
@Preview
@Composable
private fun AiAssistantFeedbackInputNegativePreview() {
    LegacyBrivivioTheme {
        AiAssistantFeedbackInput(
            enabled = false,
            selectedFeedbackChips = setOf(),
            feedbackText = "",
            feedbackTextPlaceholder = UiText.DynamicString("Lorem ipsum dolor sit amet"),
            feedbackChipsTitle = UiText.DynamicString("Lorem ipsum dolor sit amet"),
            feedbackChips = persistentListOf(
                UiText.DynamicString("Lorem ipsum dolor sit amet"),
                UiText.DynamicString("Lorem ipsum dolor sit amet"),
                UiText.DynamicString("Lorem ipsum dolor sit amet"),
            ),
            onAdditionalTextChanged = { },
            onChipClick = {},
        )
    }
}

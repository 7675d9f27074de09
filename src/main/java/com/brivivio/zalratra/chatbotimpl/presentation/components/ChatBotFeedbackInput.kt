/*
 * Renders a stateless feedback form: a title, a wrapping row of toggleable chips, and a
 * length-capped free-text note. Every value shown comes in as a parameter, and every user action
 * goes out through onChipClick or onAdditionalTextChanged. The caller owns the selected chip set
 * and the note text, and must pass updated values back before the screen changes. One isEnabled
 * flag locks both the chips and the text field. Two previews render an enabled, partly filled
 * state and a disabled, empty state.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.components.PctyFeedbackNote
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.theme.spacing

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * A chip is keyed by its resolved display string, not by its UiText. So selectedFeedbackChips must
 * hold the same strings that feedbackChips resolve to. For example, a chip resolving to "Not
 * accurate information" shows as selected only when that exact string is in the set.
 */
@Composable
fun ChatBotFeedbackInput(
    isEnabled: Boolean,
    selectedFeedbackChips: Set<String>,
    feedbackText: String,
    feedbackTextPlaceholder: UiText,
    feedbackChipsTitle: UiText,
    feedbackChips: ImmutableList<UiText>,
    onAdditionalTextChanged: (String) -> Unit,
    onChipClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(all = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = feedbackChipsTitle.asString(),
            style = legacyBody1Regular,
        )
        Spacer(modifier = Modifier.height(height = spacing.space_md))
        FlowRow(horizontalArrangement = Arrangement.spacedBy(space = spacing.space_md)) {
            // Each UiText is resolved again on every recomposition. Two entries that resolve to
            // the same text would share one selection state and send the same value to
            // onChipClick.
            feedbackChips.map { it.asString() }.forEach { chip ->
                PctyFilterChip(
                    text = chip,
                    isSelected = selectedFeedbackChips.contains(chip),
                    onClick = { onChipClick(chip) },
                    enabled = isEnabled,
                )
            }
        }
        Spacer(modifier = Modifier.height(height = spacing.space_xl))

        // The label joins two string resources, putting the second in parentheses. Input is
        // limited by maxLength 2000, and typed text is passed straight to the caller.
        PctyFeedbackNote(
            value = feedbackText,
            onValueChange = { additionalText -> onAdditionalTextChanged(additionalText) },
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 92.dp),
            label = "${stringResource(id = R.string.chat_bot_whats_your_feedback_about)} (${stringResource(id = R.string.chat_bot_optional)})",
            labelStyle = legacyTypography.subtitle2,
            placeholder = {
                Text(
                    text = feedbackTextPlaceholder.asString(),
                    style = MaterialTheme.typography.body1.copy(color = legacyTextLight),
                )
            },
            maxLength = 2000,
            isInputEnabled = isEnabled,
        )
    }
}

@Preview
@Composable
private fun ChatBotFeedbackInputPositivePreview() {
    LegacyBrivivioTheme {
        // The chip list is empty here, so the selected entry matches nothing and the FlowRow draws
        // no chips. Only the title and the filled note appear.
        ChatBotFeedbackInput(
            isEnabled = true,
            selectedFeedbackChips = setOf("Not accurate information"),
            feedbackText = "The info must be more human",
            feedbackTextPlaceholder = UiText(res = R.string.chat_bot_anything_that_could_have_been_done_differently),
            feedbackChipsTitle = UiText(res = R.string.chat_bot_whats_your_feedback_about),
            feedbackChips = persistentListOf(),
            onAdditionalTextChanged = {},
            onChipClick = {},
        )
    }
}

@Preview
@Composable
private fun ChatBotFeedbackInputNegativePreview() {
    LegacyBrivivioTheme {
        // Disabled with no text, so the note shows its placeholder and accepts no input.
        ChatBotFeedbackInput(
            isEnabled = false,
            selectedFeedbackChips = setOf(),
            feedbackText = "",
            feedbackTextPlaceholder = UiText(res = R.string.chat_bot_anything_that_could_have_been_done_differently),
            feedbackChipsTitle = UiText(res = R.string.chat_bot_whats_your_feedback_about),
            feedbackChips = persistentListOf(),
            onAdditionalTextChanged = {},
            onChipClick = {},
        )
    }
}

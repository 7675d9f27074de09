/*
 * A chat input bar for the assistant, built from a bordered multi-line text field and a square
 * send button that both take their values from the view model's UiState. AiAssistantInput reads
 * that state and derives the enabled flags, hint and counter values, then passes them down to the
 * two child composables. Typed text goes back up through onInputTextChange, and taps on the send
 * button go up through onInputSendClick. Below the field, at most one counter line appears, and
 * the over-limit message takes precedence over the remaining count. The previews render the field
 * in the legacy theme with no counter, an over-limit counter and a remaining counter.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantTestIds
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.MAX_INPUT_FIELD_LENGTH
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyInputTextField
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextError
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Lays out the field and the send button side by side with md spacing, and keeps no state of its
 * own, so every visual change comes from a new uiState.
 */
@Composable
internal fun AiAssistantInput(
    uiState: AiAssistantViewModel.UiState,
    focusRequester: FocusRequester,
    onInputTextChange: (String) -> Unit,
    onInputSendClick: () -> Unit,
) {
    // Bottom alignment keeps the send button level with the last line of text while the field
    // grows taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
            .testTag(AiAssistantTestIds.questionInputView),
        horizontalArrangement = Arrangement.Absolute.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.Bottom,
    ) {
        // The field is disabled only in the Unavailable state, and weight(1f) gives it all the
        // width the fixed-size button leaves free.
        AiAssistantInputTextField(
            messageText = uiState.userInputText,
            focusRequester = focusRequester,
            onValueChange = onInputTextChange,
            enabled = uiState.aiAssistantUiState !is AiAssistantViewModel.AiAssistantUiState.Unavailable,
            hintTextResId = uiState.inputHintText,
            modifier = Modifier.weight(1f),
            charactersOverLimit = uiState.inputCharactersOverLimit(),
            charactersRemaining = uiState.inputCharactersRemaining(),
        )
        // The button's enabled flag is read straight from uiState and does not depend on the
        // field's enabled flag, so the two can differ.
        AiAssistantInputSendButton(
            enabled = uiState.isInputSendButtonEnabled,
            onInputSendClick = onInputSendClick,
        )
    }
}

/**
 * Both counter values default to null, and null means that counter is not shown, so callers can
 * leave them out to get a plain field.
 */
@Composable
internal fun AiAssistantInputTextField(
    messageText: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    @StringRes hintTextResId: Int,
    modifier: Modifier = Modifier,
    charactersOverLimit: Number? = null,
    charactersRemaining: Number? = null,
) {
    Box(
        modifier = modifier.border(
            width = borders.weight.default,
            color = legacyBorderMedium,
            shape = MaterialTheme.shapes.large,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // maxLines is unbounded, but heightIn caps the field between 40 and 200 dp, so long
            // input stays within that height range, and MAX_INPUT_FIELD_LENGTH is passed as the
            // length limit.
            PctyInputTextField(
                value = messageText,
                modifier = Modifier
                    .imePadding()
                    .heightIn(min = 40.dp, max = 200.dp)
                    .padding(horizontal = spacing.space_lg, vertical = spacing.space_md)
                    .focusRequester(focusRequester)
                    .testTag(AiAssistantTestIds.searchBar),
                placeholder = stringResource(hintTextResId),
                enabled = enabled,
                maxLines = Int.MAX_VALUE,
                maxLength = MAX_INPUT_FIELD_LENGTH,
                onValueChange = onValueChange,
            )

            // The over-limit branch is checked first, so if both values are non-null only the
            // error line appears, and if both are null no counter line is drawn. For example, over
            // = 100 with remaining = 150 shows only the over-limit message formatted with 100.
            when {
                charactersOverLimit.isNotNull() -> {
                    AiAssistantInputCharacterCounterText(
                        color = legacyTextError,
                        text = stringResource(R.string.chat_bot_input_characters_over_limit, charactersOverLimit),
                    )
                }

                // This branch is reached only when charactersOverLimit is null, and it shows the
                // remaining count in the lighter text color.
                charactersRemaining.isNotNull() -> {
                    AiAssistantInputCharacterCounterText(
                        color = legacyTextLight,
                        text = stringResource(R.string.chat_bot_input_characters_remaining, charactersRemaining),
                    )
                }
            }
        }
    }
}

/**
 * Shared caption styling for both counter messages, with lg horizontal padding matching the text
 * field's own padding so the counter lines up with the typed text.
 */
@Composable
private fun AiAssistantInputCharacterCounterText(
    color: Color,
    text: String,
) {
    Text(
        modifier = Modifier
            .padding(horizontal = spacing.space_lg)
            .padding(bottom = spacing.space_xs),
        text = text,
        color = color,
        style = MaterialTheme.typography.caption,
    )
}

/**
 * The 40 dp square matches the field's 40 dp minimum height, so the button lines up with a
 * single-line field, and the border, background and icon tint all switch together on enabled.
 */
@Composable
internal fun AiAssistantInputSendButton(
    enabled: Boolean,
    onInputSendClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .border(
                width = borders.weight.default,
                color = if (enabled) legacyBlue1000 else legacyBorderMedium,
                shape = MaterialTheme.shapes.small,
            )
            .background(
                color = if (enabled) legacyGraphite100 else legacyWhite,
                shape = MaterialTheme.shapes.small,
            )
            .testTag(AiAssistantTestIds.sendButton),
        contentAlignment = Alignment.Center,
    ) {
        // With enabled false the IconButton does not respond to clicks, so onInputSendClick is not
        // invoked while the state disables sending.
        IconButton(
            onClick = onInputSendClick,
            enabled = enabled,
        ) {
            Icon(
                painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_arrow_full_up),
                contentDescription = stringResource(R.string.chat_bot_submit_question),
                modifier = Modifier.size(PctyIconSize.Sm.value),
                tint = if (enabled) legacyTextDark else legacyTextDisabled,
            )
        }
    }
}

/**
 * Shows the empty, enabled field with the send-question hint and no counter line.
 */
@Preview
@Composable
private fun AiAssistantInputTextFieldPreview() {
    LegacyBrivivioTheme {
        AiAssistantInputTextField(
            messageText = "",
            focusRequester = FocusRequester(),
            onValueChange = {},
            enabled = true,
            hintTextResId = R.string.chat_bot_input_send_question_hint,
        )
    }
}

/**
 * Sets only charactersOverLimit = 100, which takes the first when branch and draws the
 * error-colored counter.
 */
@Preview
@Composable
private fun AiAssistantInputTextFieldCharactersOverLimitPreview() {
    LegacyBrivivioTheme {
        AiAssistantInputTextField(
            messageText = "",
            focusRequester = FocusRequester(),
            onValueChange = {},
            enabled = true,
            hintTextResId = R.string.chat_bot_input_send_question_hint,
            charactersOverLimit = 100,
        )
    }
}

/**
 * Sets only charactersRemaining = 150, which takes the second when branch and draws the
 * light-colored counter.
 */
@Preview
@Composable
private fun AiAssistantInputTextFieldCharactersRemainingPreview() {
    LegacyBrivivioTheme {
        AiAssistantInputTextField(
            messageText = "",
            focusRequester = FocusRequester(),
            onValueChange = {},
            enabled = true,
            hintTextResId = R.string.chat_bot_input_send_question_hint,
            charactersRemaining = 150,
        )
    }
}

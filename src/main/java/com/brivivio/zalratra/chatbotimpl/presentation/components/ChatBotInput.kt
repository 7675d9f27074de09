/*
 * Renders the chatbot's message-entry bar: a multi-line text field with an optional character
 * counter, next to a send button. ChatBotInput reads the text, the two counter values and the
 * send-enabled flag from the screen's UiState and passes them down. Edits and send taps go back up
 * through the two callbacks, so these composables keep no text state of their own. The button's
 * border, background and icon tint all depend on that one enabled flag, and the preview functions
 * render each variant with fixed sample values.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import android.content.res.Configuration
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel.UiState
import com.brivivio.zalratra.corepresentation.components.PctyInputTextField
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextError
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Stateless: whatever the caller stores from onInputTextChange comes back as uiState.userInputText
 * on the next recomposition, and only then does the field show the new text.
 */
@Composable
fun ChatBotInput(
    uiState: UiState,
    focusRequester: FocusRequester,
    onInputTextChange: (String) -> Unit,
    onInputSendClick: () -> Unit,
) {
    // Bottom alignment keeps the send button level with the field's bottom edge as the field grows
    // taller. Absolute spacing does not flip in right-to-left layouts, so the field stays on the
    // left and the button on the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Absolute.spacedBy(spacing.space_md),
    ) {
        // weight(1f) gives the field all the row width left after the fixed 40dp button and the
        // space_md gap.
        ChatBotInputTextField(
            messageText = uiState.userInputText,
            focusRequester = focusRequester,
            onValueChange = onInputTextChange,
            modifier = Modifier.weight(1f),
            inputCharactersOverLimit = uiState.inputCharactersOverLimit(),
            inputCharactersRemaining = uiState.inputCharactersRemaining(),
        )
        // The enabled flag comes straight from UiState, so the button never works out its own
        // enabled state from the text.
        ChatBotInputSendButton(
            enabled = uiState.isInputSendButtonEnabled,
            onInputSendClick = onInputSendClick,
        )
    }
}

/**
 * Both counts default to null, so callers that pass neither get no counter line. The
 * focusRequester is hoisted so the caller can call requestFocus on the same instance to move
 * keyboard focus into the field.
 */
@Composable
fun ChatBotInputTextField(
    messageText: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    inputCharactersOverLimit: Number? = null,
    inputCharactersRemaining: Number? = null,
) {
    // The border is drawn on the Box, not on the text field, so it wraps both the field and the
    // counter line below it.
    Box(
        modifier = modifier.border(
            width = borders.weight.default,
            color = legacyBorderMedium,
            shape = MaterialTheme.shapes.large,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Column stacks the counter under the text, inside the same bordered area.
        Column {
            // The modifier order matters here. imePadding sits outside heightIn, so space for the
            // keyboard inset is added on top of the height bounds. padding comes after heightIn,
            // so the 40 to 200dp range already includes the vertical space_md padding. With
            // maxLines set to Int.MAX_VALUE, the field keeps growing with each new line until it
            // reaches the 200dp cap.
            PctyInputTextField(
                value = messageText,
                placeholder = stringResource(R.string.chat_bot_input_placeholder),
                modifier = Modifier
                    .imePadding()
                    .heightIn(min = 40.dp, max = 200.dp)
                    .padding(horizontal = spacing.space_lg, vertical = spacing.space_md)
                    .focusRequester(focusRequester),
                onValueChange = onValueChange,
                autoCorrect = true,
                maxLines = Int.MAX_VALUE,
                maxLength = 2500,
            )
            // An over-limit count takes precedence over the remaining count
            if (inputCharactersOverLimit.isNotNull()) {
                // The error color marks the over-limit case, and the count is put into the string
                // resource as its format argument.
                ChatBotInputCharacterCounterText(
                    color = legacyTextError,
                    text = stringResource(
                        R.string.chat_bot_input_characters_over_limit,
                        inputCharactersOverLimit,
                    ),
                )
            } else if (inputCharactersRemaining.isNotNull()) {
                // The remaining count is shown in the lighter text color and only when there is no
                // over-limit value.
                ChatBotInputCharacterCounterText(
                    color = legacyTextLight,
                    text = stringResource(
                        R.string.chat_bot_input_characters_remaining,
                        inputCharactersRemaining,
                    ),
                )
            }
        }
    }
}

/**
 * Shared by both counter cases, so they line up the same way: the same horizontal inset as the
 * field, a small bottom gap and caption type.
 */
@Composable
private fun ChatBotInputCharacterCounterText(
    color: Color,
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = spacing.space_lg)
            .padding(bottom = spacing.space_xs),
        color = color,
        style = MaterialTheme.typography.caption,
    )
}

/**
 * The Box draws the enabled or disabled frame, and the IconButton inside handles clicks. Both read
 * the same flag, so how the button looks always matches whether it responds to taps.
 */
@Composable
fun ChatBotInputSendButton(
    enabled: Boolean,
    onInputSendClick: () -> Unit,
) {
    // The suppression only covers deprecation warnings raised by the calls inside this Box
    // expression.
    @Suppress("DEPRECATION")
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
            ),
        contentAlignment = Alignment.Center,
    ) {
        // When enabled is false, the IconButton ignores taps, so onInputSendClick is not called
        // even though the button is still drawn.
        IconButton(
            onClick = onInputSendClick,
            enabled = enabled,
        ) {
            // The drawable comes from the core presentation module's R class, while the content
            // description uses this module's R.
            Icon(
                painter = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.ic_arrow_full_up),
                contentDescription = stringResource(R.string.chat_bot_submit_question),
                modifier = Modifier.size(PctyIconSize.Sm.value),
                tint = if (enabled) legacyTextDark else legacyTextDisabled,
            )
        }
    }
}

/**
 * Shows the field with empty text and both counts left null, so no counter line appears.
 */
@Preview
@Composable
private fun ChatBotInputTextFieldPreview() {
    LegacyBrivivioTheme {
        ChatBotInputTextField(
            messageText = "",
            focusRequester = remember { FocusRequester() },
            onValueChange = {},
        )
    }
}

/**
 * Sets only inputCharactersOverLimit, to show the error-colored counter.
 */
@Preview
@Composable
private fun ChatBotInputTextFieldCharactersOverLimitPreview() {
    LegacyBrivivioTheme {
        ChatBotInputTextField(
            messageText = "Can we repeat that? I didn't catch it",
            focusRequester = remember { FocusRequester() },
            onValueChange = {},
            inputCharactersOverLimit = 234,
        )
    }
}

/**
 * Sets only inputCharactersRemaining, to show the light counter.
 */
@Preview
@Composable
private fun ChatBotInputTextFieldCharactersRemainingPreview() {
    LegacyBrivivioTheme {
        ChatBotInputTextField(
            messageText = "Can we get back to the task?",
            focusRequester = remember { FocusRequester() },
            onValueChange = {},
            inputCharactersRemaining = 345,
        )
    }
}

/**
 * Uses UiState's default values, so what it shows depends on those defaults.
 */
@Preview
@Composable
private fun ChatBotInputPreview() {
    LegacyBrivivioTheme {
        ChatBotInput(
            uiState = UiState(),
            focusRequester = remember { FocusRequester() },
            onInputTextChange = {},
            onInputSendClick = {},
        )
    }
}

/**
 * Only userInputText is overridden; every other field keeps its UiState default.
 */
@Preview
@Composable
private fun ChatBotInputWithTextPreview() {
    LegacyBrivivioTheme {
        ChatBotInput(
            uiState = UiState(
                userInputText = "Can I get help with anything else?",
            ),
            focusRequester = remember { FocusRequester() },
            onInputTextChange = {},
            onInputSendClick = {},
        )
    }
}

/**
 * The two Preview annotations render the same composable twice: once with the night UI mode and
 * once with the default mode, both on a background.
 */
@Preview(
    name = "Dark Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Preview(showBackground = true)
@Composable
private fun ChatBotInputWithLongTextPreview() {
    LegacyBrivivioTheme {
        // The text is long enough to wrap across several lines, which shows the field growing
        // toward its 200dp height cap.
        ChatBotInput(
            uiState = UiState(
                userInputText = "Thank you, this has been a big help! I now have a" +
                    " good understanding of the PTO policy but wonder if you can go" +
                    " over the benefit options? Every new employee has been" +
                    " referring to this benefits website lately and I would like to" +
                    " know more about the additional benefits?",
            ),
            focusRequester = remember { FocusRequester() },
            onInputTextChange = {},
            onInputSendClick = {},
        )
    }
}

/*
 * Renders design-time previews of the assistant's chat input in several states: empty, typed text,
 * long generated text, an explicit length value, and the external variant. Each preview builds its
 * text or UiState inline and passes no-op callbacks plus a new FocusRequester, so typing or
 * sending does nothing and no state is shared between previews. The first three previews exercise
 * AiAssistantInputTextField alone, and the rest exercise AiAssistantInput fed from view-model
 * state. Only the last four previews wrap their content in LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.designsystem.utils.asCoherentText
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantTestIds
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
 * Every text-field preview uses the same 340 by 100 dp frame, so the empty, long and counted cases
 * can be compared at one size.
 */
@Preview(showBackground = true, heightDp = 100, widthDp = 340)
@Composable
private fun previewTextFieldEmpty() {
    // An empty string with minLines = 1 shows the field at its smallest height with no content,
    // with the top divider turned on.
    AiAssistantInputTextField(
        text = "",
        focusRequester = FocusRequester(),
        onChangeText = {},
        topDividerEnabled = true,
        minLines = 1
    )
}

/**
 * Same frame and divider as the empty case, but with a maxLines value set so the field may grow
 * with long text.
 */
@Preview(showBackground = true, heightDp = 100, widthDp = 340)
@Composable
private fun previewTextFieldCoherentText() {
    // LoremIpsum(50) yields a 50-word sample, which asCoherentText then turns into the string
    // shown, long enough to span several lines at 340 dp wide.
    val text = LoremIpsum(50).asCoherentText()

    // maxLines = 42 allows far more lines than the 100 dp frame can hold, so the frame height, not
    // the line limit, bounds what is visible.
    AiAssistantInputTextField(
        text = text,
        focusRequester = FocusRequester(),
        onChangeText = {},
        topDividerEnabled = true,
        minLines = 1,
        maxLines = 42
    )
}

/**
 * Unlike the previous preview, this one leaves maxLines at its default and sets a length value
 * instead.
 */
@Preview(showBackground = true, heightDp = 100, widthDp = 340)
@Composable
private fun previewTextFieldCoherentTextWithLength() {
    val text = LoremIpsum(50).asCoherentText()

    // currentTextLength = 47 is passed as a fixed number and is not computed from text, so the
    // component receives exactly 47 whatever the generated string's length is.
    AiAssistantInputTextField(
        text = text,
        focusRequester = FocusRequester(),
        onChangeText = {},
        topDividerEnabled = true,
        minLines = 1,
        currentTextLength = 47
    )
}

/**
 * The four positional-UiState previews differ only in a few arguments, so each one isolates one
 * input: the sixth argument carries the typed text and the twelfth is null or "test".
 */
@Preview(showBackground = true)
@Composable
private fun previewInputWaitingForUserInput() {
    // UiState is built positionally here, so adding, removing or reordering its constructor
    // parameters would silently shift these values; the sixth argument is "" for an empty input.
    AiAssistantInput(
        state = AiAssistantViewModel.UiState(
            AiAssistantViewModel.AiAssistantUiState.WaitingForUserInput,
            false,
            AiAssistantInputPreviewData.messages,
            AiAssistantInputPreviewData.userAvatar,
            emptyList(),
            "",
            false,
            true,
            true,
            true,
            AiAssistantViewModel.ErrorCallout.Hidden,
            null,
            ""
        ),
        focusRequester = FocusRequester(),
        onMessageChanged = { },
        onSendMessage = { }
    )
}

/**
 * Identical to previewInputWaitingForUserInput except that the sixth argument holds a short fixed
 * sentence in place of "".
 */
@Preview(showBackground = true)
@Composable
private fun previewInputWithTypedMessage() {
    AiAssistantInput(
        state = AiAssistantViewModel.UiState(
            AiAssistantViewModel.AiAssistantUiState.WaitingForUserInput,
            false,
            AiAssistantInputPreviewData.messages,
            AiAssistantInputPreviewData.userAvatar,
            emptyList(),
            "Test message typed by a user",
            false,
            true,
            true,
            true,
            AiAssistantViewModel.ErrorCallout.Hidden,
            null,
            ""
        ),
        focusRequester = FocusRequester(),
        onMessageChanged = { },
        onSendMessage = { }
    )
}

/**
 * Puts the same 50-word LoremIpsum text used by the text-field previews into the sixth argument,
 * showing the full input bar with multi-line content.
 */
@Preview(showBackground = true)
@Composable
private fun previewInputWithCoherentText() {
    val text = LoremIpsum(50).asCoherentText()

    AiAssistantInput(
        state = AiAssistantViewModel.UiState(
            AiAssistantViewModel.AiAssistantUiState.WaitingForUserInput,
            false,
            AiAssistantInputPreviewData.messages,
            AiAssistantInputPreviewData.userAvatar,
            emptyList(),
            text,
            false,
            true,
            true,
            true,
            AiAssistantViewModel.ErrorCallout.Hidden,
            null,
            ""
        ),
        focusRequester = FocusRequester(),
        onMessageChanged = { },
        onSendMessage = { }
    )
}

/**
 * Differs from previewInputWithTypedMessage only in the twelfth argument, which is "test" rather
 * than null.
 */
@Preview(showBackground = true)
@Composable
private fun previewInputWithTypedMessageAndTest() {
    AiAssistantInput(
        state = AiAssistantViewModel.UiState(
            AiAssistantViewModel.AiAssistantUiState.WaitingForUserInput,
            false,
            AiAssistantInputPreviewData.messages,
            AiAssistantInputPreviewData.userAvatar,
            emptyList(),
            "Test message typed by a user",
            false,
            true,
            true,
            true,
            AiAssistantViewModel.ErrorCallout.Hidden,
            "test",
            ""
        ),
        focusRequester = FocusRequester(),
        onMessageChanged = { },
        onSendMessage = { }
    )
}

/**
 * These theme-wrapped previews call AiAssistantInput with named parameters (uiState,
 * onInputTextChange, onInputSendClick) and set just four UiState fields, leaving the rest at their
 * defaults.
 */
@Preview
@Composable
private fun AiAssistantInputPreview() {
    LegacyBrivivioTheme {
        // Loaded state with an empty input, sending enabled and the standard question hint
        // resource.
        AiAssistantInput(
            uiState = AiAssistantViewModel.UiState(
                aiAssistantUiState = AiAssistantViewModel.AiAssistantUiState.Loaded,
                sendUserInputEnabled = true,
                userInputText = "",
                inputHintText = R.string.chat_bot_input_send_question_hint,
            ),
            focusRequester = FocusRequester(),
            onInputTextChange = {},
            onInputSendClick = {},
        )
    }
}

/**
 * Same as AiAssistantInputPreview except that userInputText holds a short string in place of "".
 */
@Preview
@Composable
private fun AiAssistantInputWithTextPreview() {
    LegacyBrivivioTheme {
        AiAssistantInput(
            uiState = AiAssistantViewModel.UiState(
                aiAssistantUiState = AiAssistantViewModel.AiAssistantUiState.Loaded,
                sendUserInputEnabled = true,
                userInputText = "Some text",
                inputHintText = R.string.chat_bot_input_send_question_hint,
            ),
            focusRequester = FocusRequester(),
            onInputTextChange = {},
            onInputSendClick = {},
        )
    }
}

/**
 * The input is several concatenated sentences with long digit runs and a closing "END", so you can
 * see how the field handles text wider and taller than one line and whether its tail is visible.
 */
@Preview
@Composable
private fun AiAssistantInputWithLongTextPreview() {
    LegacyBrivivioTheme {
        AiAssistantInput(
            uiState = AiAssistantViewModel.UiState(
                aiAssistantUiState = AiAssistantViewModel.AiAssistantUiState.Loaded,
                sendUserInputEnabled = true,
                userInputText =
                "A long string of input text from the user. Lorem ipsum, dolor sit amet consectetur 1234567887654321 " +
                    "Lorem ipsum, dolor sit amet consectetur 1234567887654321 " +
                    "Lorem ipsum, dolor sit amet consectetur 1234567887654321 " +
                    "Lorem ipsum, dolor sit amet consectetur 1234567887654321 END",
                inputHintText = R.string.chat_bot_input_send_question_hint,
            ),
            focusRequester = FocusRequester(),
            onInputTextChange = {},
            onInputSendClick = {},
        )
    }
}

/**
 * The external variant pairs AiAssistantUiState.LoadedExternal with its own hint resource,
 * chat_bot_external_input_send_question_hint, instead of the standard one.
 */
@Preview
@Composable
private fun AiAssistantInputWithExternalLinkPreview() {
    LegacyBrivivioTheme {
        AiAssistantInput(
            uiState = AiAssistantViewModel.UiState(
                aiAssistantUiState = AiAssistantViewModel.AiAssistantUiState.LoadedExternal,
                sendUserInputEnabled = true,
                userInputText = "",
                inputHintText = R.string.chat_bot_external_input_send_question_hint,
            ),
            focusRequester = FocusRequester(),
            onInputTextChange = {},
            onInputSendClick = {},
        )
    }
}

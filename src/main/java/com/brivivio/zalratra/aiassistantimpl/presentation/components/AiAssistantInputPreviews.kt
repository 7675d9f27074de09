package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.designsystem.utils.asCoherentText

/**
 * The fixed 340 by 100 dp frame keeps the text field previews the same size for comparison.
 */
@Preview(showBackground = true, heightDp = 100, widthDp = 340)
@Composable
private fun previewTextFieldEmpty() {
    AiAssistantInputTextField(
        text = "",
        focusRequester = FocusRequester(),
        onChangeText = {},
        topDividerEnabled = true,
        minLines = 1
    )
}

@Preview(showBackground = true, heightDp = 100, widthDp = 340)
@Composable
private fun previewTextFieldCoherentText() {
    // LoremIpsum(50) supplies 50 words of sample text.
    val text = LoremIpsum(50).asCoherentText()

    // Only this preview sets maxLines; 42 leaves room for the 50-word text to wrap over many
    // lines.
    AiAssistantInputTextField(
        text = text,
        focusRequester = FocusRequester(),
        onChangeText = {},
        topDividerEnabled = true,
        minLines = 1,
        maxLines = 42
    )
}

@Preview(showBackground = true, heightDp = 100, widthDp = 340)
@Composable
private fun previewTextFieldCoherentTextWithLength() {
    val text = LoremIpsum(50).asCoherentText()

    // currentTextLength is a fixed 47, not taken from text, so the count shown need not match the
    // 50-word text.
    AiAssistantInputTextField(
        text = text,
        focusRequester = FocusRequester(),
        onChangeText = {},
        topDividerEnabled = true,
        minLines = 1,
        currentTextLength = 47
    )
}

@Preview(showBackground = true)
@Composable
private fun previewInputWaitingForUserInput() {
    // UiState is built from positional arguments, so their order must follow its constructor; the
    // four input previews share every argument except the sixth and the twelfth.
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

@Preview(showBackground = true)
@Composable
private fun previewInputWithTypedMessage() {
    // Differs from the waiting preview only in the sixth argument, a non-empty typed string.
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

@Preview(showBackground = true)
@Composable
private fun previewInputWithTypedMessageAndTest() {
    // Same as the typed-message preview, except that the twelfth argument is "test" instead of
    // null.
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

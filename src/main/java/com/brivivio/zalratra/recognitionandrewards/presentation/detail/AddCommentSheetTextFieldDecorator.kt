/*
 * Decorates the comment text field. While the text state is empty, it shows a single-line hint in
 * the disabled text color behind the field, inside a top-start box. getHint picks the hint from
 * the reply comment.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular

private class AddCommentSheetTextFieldDecorator(
    private val uiState: RecognitionDetailViewModel.AddCommentUiState.Sheet,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // The height matches the children's minimum intrinsic height, so the hint's fillMaxSize
        // fills only that height.
        Box(
            modifier = Modifier.height(IntrinsicSize.Min),
            contentAlignment = Alignment.TopStart,
        ) {
            // Placeholder shown while nothing has been typed yet
            if (uiState.textState.text.isEmpty()) {
                Text(
                    text = getHint(uiState.replyComment),
                    modifier = Modifier.fillMaxSize(),
                    color = legacyTextDisabled,
                    maxLines = 1,
                    style = legacyBody1Regular,
                )
            }
            // Placed after the hint so the field draws on top of it.
            innerTextField.invoke()
        }
    }
}

/*
 * Models the validation message shown under a recognition comment. Each variant pairs display text
 * with a colour, and callers read isError to tell blocking states from the informational Warning.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R

sealed interface CommentValidationErrorUiState {
    val text: UiText
    /**
     * True for EmptyError and OverLimit, false only for Warning.
     */
    val isError: Boolean get() = this !is Warning
    val textColor: Color

    data class EmptyError(
        override val text: UiText =
            UiText.StringResource(R.string.rnr_give_recognition_comment_warning_empty),
        override val textColor: Color = legacyErrorRed
    ) : CommentValidationErrorUiState

    /**
     * Warning has no default text because it must carry a remaining-character count supplied by
     * the caller.
     */
    data class Warning(
        override val text: UiText,
        override val textColor: Color = legacyTextLight
    ) : CommentValidationErrorUiState

    data class OverLimit(
        override val text: UiText,
        override val textColor: Color = legacyErrorRed
    ) : CommentValidationErrorUiState
}

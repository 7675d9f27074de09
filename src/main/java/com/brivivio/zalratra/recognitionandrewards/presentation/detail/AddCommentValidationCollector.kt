package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.components.validateCommentLength
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState.Sheet

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class AddCommentValidationCollector(
    private val model: RecognitionDetailViewModel,
) : FlowCollector<CharSequence> {
    override suspend fun emit(value: CharSequence) {
        model._addCommentUiState.update { state ->
            // Only an open comment sheet is validated
            val sheet = state as? Sheet ?: return
            val result = value.toString()
            // Blank input yields a null validation result instead of a length check.
            val validation = validateCommentLength(result).takeIf {
                result.isNotBlank()
            }
            // Every text change resets commentState to None, discarding any earlier comment state.
            sheet.copy(
                validationResult = validation,
                commentState = Sheet.CommentState.None,
            )
        }
    }
}

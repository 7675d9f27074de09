/*
 * Shows PromptScreensContent in design-time previews using fixed sample state instead of a view
 * model. Both previews build the same single required prompt with two answers and nothing
 * selected, and they pass empty callbacks. The only difference in state is that the second one
 * sets an error message.
 */
package com.brivivio.zalratra.punch.screens.punchprompts

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.model.PromptScreenData

/**
 * This preview carries the ThemePreviews annotation, while the error preview below uses a single
 * plain Preview.
 */
@ThemePreviews
@Composable
private fun PromptScreenContainerPreview() {
    // The content is composed inside BrivivioTheme, so any theme values it reads come from that
    // theme.
    BrivivioTheme {
        // Both answers have a null id and selectedAnswer is null, so the prompt first appears with
        // no choice made. Every callback is a no-op, and onSingleSelectClick ignores both of its
        // arguments.
        PromptScreensContent(
            uiState = PromptScreensViewModel.UiState(
                title = R.string.punch_cost_centers_title_expand,
                screens = listOf(
                    PromptScreenData(
                        id = 1,
                        title = "How are you?",
                        required = true,
                        order = 1,
                        answers = listOf(
                            PromptScreensViewModel.PromptAnswerUi(
                                id = null,
                                title = "Good",
                            ),
                            PromptScreensViewModel.PromptAnswerUi(
                                id = null,
                                title = "Awesome",
                            )
                        ),
                        selectedAnswer = null
                    )
                )
            ),
            onDone = {},
            onClose = {},
            onSubmit = {},
            onSingleSelectClick = { _, _ -> })
    }
}

@Preview
@Composable
private fun PromptScreenContainerErrorPreview() {
    BrivivioTheme {
        // This state matches the first preview except for errorMessage, which is set with
        // UiText.DynamicString. Any difference between the two renders comes from the error
        // message alone.
        PromptScreensContent(
            uiState = PromptScreensViewModel.UiState(
                title = R.string.punch_cost_centers_title_expand,
                screens = listOf(
                    PromptScreenData(
                        id = 1,
                        title = "How are you?",
                        required = true,
                        order = 1,
                        answers = listOf(
                            PromptScreensViewModel.PromptAnswerUi(
                                id = null,
                                title = "Good",
                            ),
                            PromptScreensViewModel.PromptAnswerUi(
                                id = null,
                                title = "Awesome",
                            )
                        ),
                        selectedAnswer = null
                    )
                ),
                errorMessage = UiText.DynamicString("This is an example error")
            ),
            onDone = {},
            onClose = {},
            onSubmit = {},
            onSingleSelectClick = { _, _ -> })
    }
}

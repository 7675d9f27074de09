/*
 * Holds composable lambdas as singleton values for feedback screen code. They provide the input
 * placeholder text, the top-bar title label, and the feedback content built from a default UiState
 * with no-op callbacks.
 */
package com.brivivio.zalratra.loginpresentation.feedback

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight

/**
 * Nested objects group the lambdas by the screen file that uses them.
 */
object ComposableSingletons {
    /**
     * Each lambda is created once and reused, and the content lambda passes seven empty callbacks,
     * so any interaction in it does nothing.
     */
    object FeedbackScreenKt {
        // Placeholder text of the feedback input field
        internal val `lambda$-945648577`: @Composable () -> Unit = {
            Text(
                text = stringResource(id = R.string.login_help_feedback_view_placeholder),
                style = MaterialTheme.typography.body1.copy(color = legacyTextLight)
            )
        }

        // Title label of the feedback top bar
        internal val `lambda$139112267`: @Composable PctyTopBarLabelContent.() -> Unit = {
            PctyTopBarTextLabel(
                stringResource(id = R.string.login_help_feedback_view_submit_feedback)
            )
        }

        // Feedback screen content with a default state and no-op callbacks
        internal val `lambda$411451008`: @Composable () -> Unit = {
            FeedbackScreenContent(
                FeedbackViewModel.UiState(),
                {},
                {},
                {},
                {},
                {},
                {},
                {}
            )
        }
    }
}

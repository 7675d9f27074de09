/*
 * Declares three Compose previews of EmployeeVoiceDetailScreen inside ZalraTraTheme, each with
 * fixed sample parameters. All three pass empty lambdas for the two callback arguments. The
 * previews differ only in isInProgress and isMarkAsCompleteActionAvailable, so together they cover
 * the default, in-progress and not-completable combinations.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * This is the baseline combination, with isInProgress false and isMarkAsCompleteActionAvailable
 * true.
 */
@Composable
@Preview(name = "EmployeeVoiceDetailScreenPreview", showBackground = true)
private fun EmployeeVoiceDetailScreenPreview() {
    ZalraTraTheme {
        // The two empty lambdas fill the screen's positional callback parameters, so interacting
        // with the preview triggers nothing.
        EmployeeVoiceDetailScreen(
            parameters = EmployeeVoiceDetailParameters(
                id = "ID",
                title = "Title example",
                actionItem = "Action item example",
                dueDate = "Due date example",
                owner = "Owner example",
                isInProgress = false,
                isMarkAsCompleteActionAvailable = true,
                category = "employee-voice"
            ),
            {},
            {}
        )
    }
}

/**
 * This uses the same data as the baseline, with only isInProgress switched to true and completion
 * still available.
 */
@Composable
@Preview(name = "EmployeeVoiceDetailScreenPreviewInProgress", showBackground = true)
private fun EmployeeVoiceDetailScreenPreviewInProgress() {
    ZalraTraTheme {
        EmployeeVoiceDetailScreen(
            parameters = EmployeeVoiceDetailParameters(
                id = "ID",
                title = "Title example",
                actionItem = "Action item example",
                dueDate = "Due date example",
                owner = "Owner example",
                isInProgress = true,
                isMarkAsCompleteActionAvailable = true,
                category = "employee-voice"
            ),
            {},
            {}
        )
    }
}

/**
 * Here both flags are false, which covers the case where the mark-as-complete action is not
 * available.
 */
@Composable
@Preview(name = "EmployeeVoiceDetailScreenPreviewNotCompletable", showBackground = true)
private fun EmployeeVoiceDetailScreenPreviewNotCompletable() {
    ZalraTraTheme {
        EmployeeVoiceDetailScreen(
            parameters = EmployeeVoiceDetailParameters(
                id = "ID",
                title = "Title example",
                actionItem = "Action item example",
                dueDate = "Due date example",
                owner = "Owner example",
                isInProgress = false,
                isMarkAsCompleteActionAvailable = false,
                category = "employee-voice"
            ),
            {},
            {}
        )
    }
}

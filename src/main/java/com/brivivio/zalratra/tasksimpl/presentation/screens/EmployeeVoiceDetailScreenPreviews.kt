/*
 * Three Compose previews of EmployeeVoiceDetailScreen, each wrapped in LegacyBrivivioTheme. They
 * differ only in two flags of EmployeeVoiceDetailParameters, isMarkAsCompleteActionAvailable and
 * isInProgress. The combinations shown are action available and idle, action available and in
 * progress, and action unavailable and idle. Unavailable while in progress is not previewed.
 * onNavigateBack and onButtonClick are empty, so nothing happens on interaction.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.presentation.model.stringRes
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Previews use fixed sample values that only exercise layout.
 */
@Preview(name = "With Mark As Complete Button", showBackground = true)
@Composable
private fun EmployeeVoiceDetailScreenWithMarkAsCompletedPreview() {
    // The theme wrapper gives the screen the legacy theme's values.
    LegacyBrivivioTheme {
        // The mark-as-complete action is available and not in progress, which is the idle state of
        // the button.
        EmployeeVoiceDetailScreen(
            parameters = EmployeeVoiceDetailParameters(
                actionItem = "Action item",
                dueDate = "16.11.2024",
                owner = "Max Mustermann",
                isMarkAsCompleteActionAvailable = true,
                isInProgress = false,
                title = "Example Title",
            ),
            onNavigateBack = {},
            onButtonClick = {},
        )
    }
}

/**
 * This is the same as the first preview except isInProgress is true, which shows how the screen
 * draws while the action runs.
 */
@Preview(name = "In progress with Mark As Complete Button", showBackground = true)
@Composable
private fun EmployeeVoiceDetailScreenInProgressWithMarkAsCompletedPreview() {
    // This uses the same theme wrapper as the other previews.
    LegacyBrivivioTheme {
        // Only isInProgress differs from the first preview; every text value is identical, so any
        // difference comes from that flag.
        EmployeeVoiceDetailScreen(
            parameters = EmployeeVoiceDetailParameters(
                actionItem = "Action item",
                dueDate = "16.11.2024",
                owner = "Max Mustermann",
                isMarkAsCompleteActionAvailable = true,
                isInProgress = true,
                title = "Example Title",
            ),
            onNavigateBack = {},
            onButtonClick = {},
        )
    }
}

/**
 * Here the action is unavailable, which shows the screen without the mark-as-complete action.
 */
@Preview(name = "Without Mark As Complete Button", showBackground = true)
@Composable
private fun EmployeeVoiceDetailScreenWithoutMarkAsCompletedPreview() {
    // This uses the same theme wrapper as the other previews.
    LegacyBrivivioTheme {
        // isMarkAsCompleteActionAvailable is false and isInProgress is false; the combination of
        // unavailable and in progress has no preview.
        EmployeeVoiceDetailScreen(
            parameters = EmployeeVoiceDetailParameters(
                actionItem = "Action item",
                dueDate = "16.11.2024",
                owner = "Max Mustermann",
                isMarkAsCompleteActionAvailable = false,
                isInProgress = false,
                title = "Example Title",
            ),
            onNavigateBack = {},
            onButtonClick = {},
        )
    }
}

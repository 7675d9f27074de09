/*
 * Compose previews of TasksScreen for the Android Studio preview pane. Each preview wraps the
 * screen in LegacyBrivivioTheme and hands it one fixed TasksViewModel.UiState, plus four callbacks
 * that do nothing. No view model, injector or navigation is involved, so each preview shows how
 * TasksScreen draws a given state and nothing more. The loaded previews share one sample task and
 * differ only in the error banner state.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTabIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.localSnackbarHostState
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksapi.domain.model.PcTaskType
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksapi.presentation.TasksTestIds
import com.brivivio.zalratra.tasksimpl.presentation.destinations.EmployeeVoiceDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.model.TabItem
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskErrorBannerState
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskItemUiData
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailNavigationResult
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

/**
 * The previews cover every UiState branch: Empty, Loading, Loaded, and Loaded with the error
 * banner.
 */
@Preview
@Composable
private fun TasksScreenEmptyPreview() {
    // The theme wrapper gives TasksScreen the legacy theme's values rather than bare defaults.
    LegacyBrivivioTheme {
        // The four callbacks are passed by position, so their order must follow TasksScreen's
        // parameter list. Only the third takes two arguments, and both are ignored.
        TasksScreen(
            TasksViewModel.UiState.Empty,
            {},
            {},
            { _, _ -> },
            {},
        )
    }
}

/**
 * Loading passes no data, so only the screen's loading branch is drawn.
 */
@Preview
@Composable
private fun TasksScreenLoadingPreview() {
    // This uses the same theme wrapper as the other previews, so they differ only in the state
    // passed.
    LegacyBrivivioTheme {
        // This uses the same positional no-op callbacks as the empty preview.
        TasksScreen(
            TasksViewModel.UiState.Loading,
            {},
            {},
            { _, _ -> },
            {},
        )
    }
}

/**
 * This shows the loaded branch with one task and no error banner.
 */
@Preview
@Composable
private fun TasksScreenPreview() {
    // This uses the same theme wrapper as the other previews.
    LegacyBrivivioTheme {
        // The leading true is positional and binds to Loaded's first parameter. supervisorTasks
        // holds one item, so the list draws one row. date is a plain String, so any text is
        // accepted there.
        TasksScreen(
            TasksViewModel.UiState.Loaded(
                true,
                supervisorTasks = listOf(
                    TaskItemUiData(
                        id = "1",
                        employeeFirstName = "John",
                        employeeLastName = "Doe",
                        date = "Any Date",
                        pcTaskType = PcTaskType.TimeOffRequest,
                    )
                )
            ),
            {},
            {},
            { _, _ -> },
            {},
        )
    }
}

/**
 * This is the same loaded state as TasksScreenPreview with only errorBannerState set to Shown, so
 * comparing the two isolates the banner's effect.
 */
@Preview
@Composable
private fun TasksScreenErrorPreview() {
    // This uses the same theme wrapper as the other previews.
    LegacyBrivivioTheme {
        // The task list matches TasksScreenPreview item for item, so any layout difference comes
        // from the banner alone.
        TasksScreen(
            TasksViewModel.UiState.Loaded(
                true,
                supervisorTasks = listOf(
                    TaskItemUiData(
                        id = "1",
                        employeeFirstName = "John",
                        employeeLastName = "Doe",
                        date = "Any Date",
                        pcTaskType = PcTaskType.TimeOffRequest,
                    )
                ),
                errorBannerState = TaskErrorBannerState.Shown,
            ),
            {},
            {},
            { _, _ -> },
            {},
        )
    }
}

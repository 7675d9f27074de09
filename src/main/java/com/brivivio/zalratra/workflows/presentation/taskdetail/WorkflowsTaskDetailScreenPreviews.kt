/*
 * Previews the task detail screen in a Loaded state. The Loaded value is built here with a task
 * group id, a name, workflow details text, a note, two EmployeeUiState entries for completedBy and
 * targetEmployee, and a list of TaskStepUiState entries. The screen is reached only through its
 * parameters. onNavigateUp and onTaskStepClicked are empty, so tapping back or a step in
 * interactive preview mode leaves the shown state as it is.
 */
package com.brivivio.zalratra.workflows.presentation.taskdetail

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.TaskStatus
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.components.EmployeeListItem
import com.brivivio.zalratra.workflows.presentation.components.Task
import com.brivivio.zalratra.workflows.presentation.components.TextListItem
import com.brivivio.zalratra.workflows.presentation.model.EmployeeUiState
import com.brivivio.zalratra.workflows.presentation.model.TaskStepUiState
import com.brivivio.zalratra.workflows.presentation.taskdetail.WorkflowsTaskDetailViewModel.UiEvent
import com.brivivio.zalratra.workflows.presentation.taskdetail.WorkflowsTaskDetailViewModel.UiState
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The preview calls the private overload with a fixed Loaded state and no-op callbacks, so it
 * needs no view model or dependency injection.
 */
@Composable
@Preview
private fun WorkflowsTaskDetailScreenPreview() {
    // Composed inside LegacyBrivivioTheme like every preview in these files, so theme lookups made
    // by the screen resolve against the legacy theme.
    LegacyBrivivioTheme {
        // Both employees are built the same way. Their employedSince is a UiText.DynamicString,
        // text passed in as is rather than built from a date value. The two steps share
        // TaskStatus.NOT_STARTED and differ in TaskType (CHECKLIST and APP), name, description and
        // workflowStepId, so any difference between the two rows comes from type and text, not
        // from status. Each step carries its own distinct workflowStepId.
        WorkflowsTaskDetailScreen(
            navigator = ScreenNavigator.defaultPreviewProvider,
            state = UiState.Loaded(
                taskGroupId = "1",
                name = "Employee Onboarding",
                workflowDetails = "John Doe is a Software Engineer who started working on June 24, 2024",
                note = "",
                completedBy = EmployeeUiState(
                    id = "12121",
                    name = "Mary Jane",
                    position = "HR Transformation",
                    employedSince = UiText.DynamicString("Jun 24, 2024"),
                    imageUrl = "",
                ),
                targetEmployee = EmployeeUiState(
                    id = "13131",
                    name = "John Doe",
                    position = "Software Engineer",
                    employedSince = UiText.DynamicString("Jun 24, 2023"),
                    imageUrl = "",
                ),
                taskSteps = listOf(
                    TaskStepUiState(
                        taskType = TaskType.CHECKLIST,
                        name = "Sign and accept contract",
                        description = "Sign and accept contract to become an employee author of John Doe",
                        status = TaskStatus.NOT_STARTED,
                        workflowStepId = "12345-ABC",
                    ),
                    TaskStepUiState(
                        taskType = TaskType.APP,
                        name = "Install the mobile application",
                        description = "Download and install the mobile application",
                        status = TaskStatus.NOT_STARTED,
                        workflowStepId = "12345-DEF",
                    )
                )
            ),
            onNavigateUp = {},
            onTaskStepClicked = {}
        )
    }
}

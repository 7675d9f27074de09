/*
 * Renders WorkflowsApprovalDetailScreen in a design-time preview. It uses a hand-built Loaded
 * state, a preview navigator and click handlers that do nothing, so the rendering can be checked
 * without a view model or repository. Every sample person has imageUrl set to null and initials
 * filled in. The approvers list holds four entries, and there are two task steps, each with its
 * own step item id.
 */
package com.brivivio.zalratra.workflows.presentation.approvaldetail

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.ApproversFlowColumn
import com.brivivio.zalratra.workflows.presentation.components.EmployeeListItem
import com.brivivio.zalratra.workflows.presentation.components.Task
import com.brivivio.zalratra.workflows.presentation.components.TextListItem
import com.brivivio.zalratra.workflows.presentation.model.EmployeeUiState
import com.brivivio.zalratra.workflows.presentation.model.TaskStepUiState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Sample Loaded state covering each approver status and two step types, rendered in day and night
 * modes.
 */
@DayNightPreview
@Composable
private fun WorkflowsTaskDetailScreenPreview() {
    // The legacy theme wraps the screen so the theme values it reads resolve as they do in the
    // app.
    LegacyBrivivioTheme {
        // Besides the approvers and steps, the state sets the step label "Step 2 of 3" and two
        // different people for completedBy and targetEmployee, each with their own id and
        // employment date. It also sets the workflow name, a due date of 2023-05-05 and a null
        // taskToApprove. The last three approvers all use the initials PP, so initials alone do
        // not tell them apart here. onBackClick, onTaskStepClick, onApproveClick and
        // onDeclineClick are all empty lambdas.
        WorkflowsApprovalDetailScreen(
            navigator = PreviewScreenNavigator,
            state = WorkflowsApprovalDetailViewModel.UiState.Loaded(
                stepName = "Step 2 of 3",
                completedBy = EmployeeUiState(
                    name = "Alex Example",
                    position = "UX Designer",
                    id = "31225",
                    employedSince = UtcLocalDate(2023, 5, 5),
                    imageUrl = null,
                    initials = "AE"
                ),
                targetEmployee = EmployeeUiState(
                    name = "Sam Sample",
                    position = "Software Developer",
                    id = "31481",
                    employedSince = UtcLocalDate(2023, 9, 1),
                    imageUrl = null,
                    initials = "SS"
                ),
                workflowName = "Employee Offboarding",
                approvers = persistentListOf(
                    ApproverUiState(
                        status = ApproverStatus.COMPLETE,
                        name = "Pat Placeholder",
                        position = "Onboarding Supervisor",
                        imageUrl = null,
                        initials = "PP",
                        employedSince = UtcLocalDate(2023, 5, 5),
                    ),
                    ApproverUiState(
                        status = ApproverStatus.CURRENT_APPROVER,
                        name = "Robin Test",
                        position = "HR Generalist",
                        imageUrl = null,
                        initials = "PP",
                        employedSince = UtcLocalDate(2023, 5, 5),
                    ),
                    ApproverUiState(
                        status = ApproverStatus.PENDING,
                        name = "Casey Demo",
                        position = "IT Systems Administrator",
                        imageUrl = null,
                        initials = "PP",
                        employedSince = UtcLocalDate(2023, 5, 5),
                    ),
                    ApproverUiState(
                        status = ApproverStatus.REJECTED,
                        name = "Jordan Mock",
                        position = "Supply Coordinator",
                        imageUrl = null,
                        initials = "PP",
                        employedSince = UtcLocalDate(2023, 5, 5),
                    )
                ),
                taskSteps = persistentListOf(
                    TaskStepUiState(
                        type = WorkflowStepType.TASK,
                        name = "Step Name",
                        description = "step description",
                        taskType = "Device return",
                        stepItemId = WorkflowsStepItemId("3")
                    ), TaskStepUiState(
                        type = WorkflowStepType.DOCUMENT,
                        name = "Step Name",
                        description = "step description",
                        taskType = "Device return",
                        stepItemId = WorkflowsStepItemId("4")
                    )
                ),
                taskToApprove = null,
                dueDate = UtcLocalDate(2023, 5, 5)
            ),
            onBackClick = {},
            onTaskStepClick = {},
            onApproveClick = {},
            onDeclineClick = {}
        )
    }
}

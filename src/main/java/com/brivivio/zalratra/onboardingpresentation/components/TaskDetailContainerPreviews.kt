/*
 * Builds sample renderings of TaskDetailContainer from hand-made task and state values. An
 * editable overdue sample fills the container's bottom-bar slot with bottomBarPreview, and a
 * read-only sample passes an empty slot. Each sample also has a variant wrapped in
 * LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi

@Composable
private fun PctyBottomBarContent.bottomBarPreviewContent() {
    OneButtonContent(
        "Bottom bar button preview",
        {}
    )
}

@Composable
private fun bottomBarPreview() {
    PctyBottomBar {
        // This call compiles only because PctyBottomBar's content lambda supplies a
        // PctyBottomBarContent receiver.
        bottomBarPreviewContent()
    }
}

@Composable
private fun overdueContainerPreview() {
    // The status is Completed while the due date is Overdue(4), so the container gets both values
    // together.
    val overdueTask = OnboardingTaskUi(
        id = "mockId",
        name = "Task Detail Container Title",
        type = TaskType.WithholdingForms,
        status = TaskStatusUi.Completed,
        isEditable = true,
        isTypeWebTask = false,
        dueDate = TaskDueDays.Overdue(4),
        isForcedCompletion = false,
        isFilterRequired = false,
        isUnsupportedTask = false,
        link = ""
    )

    // Arguments are positional, so their order must follow TaskDetailContainer's parameter order;
    // the state pairs BottomBarButtonType.Edit with LoadedState.Editable.
    TaskDetailContainer(
        false,
        {},
        {},
        overdueTask,
        TaskDetailState(
            TaskStatus.Completed,
            false,
            false,
            false,
            TaskDetailState.BottomBarButtonType.Edit,
            LoadedState.Editable
        ),
        { bottomBarPreview() },
        { }
    )
}

@Composable
private fun themedOverdueContainerPreview() {
    // Same content as overdueContainerPreview, wrapped in LegacyBrivivioTheme so the themed and
    // unthemed renderings can be compared.
    LegacyBrivivioTheme {
        overdueContainerPreview()
    }
}

@Composable
private fun readOnlyContainerPreview() {
    // Unlike the overdue sample, this one sets isFilterRequired and isUnsupportedTask to true and
    // uses Overdue(2).
    val overdueTask = OnboardingTaskUi(
        id = "mockId",
        name = "Task Detail R.O Container Title",
        type = TaskType.WithholdingForms,
        status = TaskStatusUi.InProgress,
        isEditable = true,
        isTypeWebTask = false,
        dueDate = TaskDueDays.Overdue(2),
        isForcedCompletion = false,
        isFilterRequired = true,
        isUnsupportedTask = true,
        link = ""
    )

    // The state uses BottomBarButtonType.None with LoadedState.NonEditable, and the bottom-bar
    // lambda is empty.
    TaskDetailContainer(
        false,
        {},
        {},
        overdueTask,
        TaskDetailState(
            TaskStatus.Completed,
            false,
            true,
            false,
            TaskDetailState.BottomBarButtonType.None,
            LoadedState.NonEditable
        ),
        { },
        { }
    )
}

@Composable
private fun themedReadOnlyContainerPreview() {
    LegacyBrivivioTheme {
        readOnlyContainerPreview()
    }
}

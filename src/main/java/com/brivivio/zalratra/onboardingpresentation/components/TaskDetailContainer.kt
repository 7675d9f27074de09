/*
 * Builds the onboarding task detail screen: a scaffold whose top bar shows the task title (with
 * due days when allowed), a status banner, caller-supplied content with an optional opt-out
 * checkbox, and a snackbar host. The first overload maps each BannerState to a fixed banner
 * composable and passes that mapping to the second overload, which does the layout. Both derive a
 * ToolbarUiState from the task and an optional TaskDetailState through toToolbarUiState, which
 * uses toBannerState to pick the banner. The snackbar host reads LocalSnackbarHostState, so a
 * LocalSnackbarHostStateProvider must wrap the screen, as the previews do.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.model.formatted
import com.brivivio.zalratra.onboardingpresentation.domain.model.textColor
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.toTaskDetailState
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi

/**
 * Convenience overload with a fixed mapping from banner state to banner composable, for callers
 * that do not need a custom top banner.
 */
@Composable
fun TaskDetailContainer(
    isVisible: Boolean,
    onCloseButtonClick: () -> Unit,
    onWaiveCheckedChange: (Boolean) -> Unit,
    taskUi: OnboardingTaskUi?,
    currentTaskStatus: TaskDetailState? = null,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (@Composable () -> Unit) -> Unit,
) {
    TaskDetailContainer(
        isVisible = isVisible,
        onCloseButtonClick = onCloseButtonClick,
        onWaiveCheckedChange = onWaiveCheckedChange,
        taskUi = taskUi,
        topBanner = { bannerState ->
            when (bannerState) {
                BannerState.Pending -> PendingApprovalBanner()
                BannerState.Locked -> ReadOnlyBanner()
                BannerState.Completed -> CompletedBanner()
                // Passes the task's declinedReason into the taskName parameter; it is null when
                // taskUi is null.
                BannerState.Declined -> DeclinedBanner(taskName = taskUi?.declinedReason)
                BannerState.Waived -> WaivedBanner()
                BannerState.ViewOnly -> ViewOnlyBanner()
                // Both None and null draw nothing; null is what the second overload passes while
                // taskUi is null.
                BannerState.None, null -> Unit
            }
        },
        currentTaskStatus = currentTaskStatus,
        bottomBar = bottomBar,
        content = content,
    )
}

/**
 * Overload where the caller decides how each banner state is drawn.
 */
@Composable
fun TaskDetailContainer(
    isVisible: Boolean,
    onCloseButtonClick: () -> Unit,
    onWaiveCheckedChange: (Boolean) -> Unit,
    taskUi: OnboardingTaskUi?,
    topBanner: @Composable ((bannerState: BannerState?) -> Unit),
    currentTaskStatus: TaskDetailState? = null,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (@Composable () -> Unit) -> Unit,
) {
    // Recomputed only when the status or the task changes; a null taskUi yields a null uiState,
    // which every use below checks for.
    val uiState = remember(currentTaskStatus, taskUi) {
        taskUi?.toToolbarUiState(currentTaskStatus = currentTaskStatus)
    }
    // The scaffold shows its loading state whenever isVisible is false.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = {
                    if (uiState != null && uiState.showDueDays) {
                        // Reached only when showDueDays is true, which toToolbarUiState sets just
                        // for tasks that are neither view-only nor completed.
                        PctyTopBarTextWithSubtitleLabel(
                            modifier = Modifier.testTag(OnboardingComponentsTestIds.taskTitleWithDueDays),
                            title = uiState.title,
                            subtitle = uiState.dueDays.formatted,
                            subtitleColor = uiState.dueDays.textColor,
                            titleWeight = FontWeight.W700,
                        )
                    } else {
                        // Used both when the task hides due days and when there is no task, in
                        // which case the title is an empty string.
                        PctyTopBarStyledTextLabel(
                            modifier = Modifier.testTag(OnboardingComponentsTestIds.taskTitle),
                            text = uiState?.title ?: ""
                        )
                    }
                },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarCloseButton(onClick = onCloseButtonClick)
                },
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
        bottomBar = { bottomBar() },
        isLoading = !isVisible,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Called with null when there is no task, so the banner lambda must accept null.
            topBanner(uiState?.bannerState)
            // The lambda handed to content draws the opt-out checkbox; the caller places it by
            // invoking it, or leaves it out by not invoking it.
            content {
                // With no currentTaskStatus, toToolbarUiState makes the checkbox enabled and
                // unchecked, whatever the task's own status is.
                if (uiState != null && uiState.isOptional) {
                    CheckboxFormField(
                        modifier = Modifier
                            .testTag(OnboardingComponentsTestIds.optOutCheckBox)
                            .padding(vertical = spacing.space_xl),
                        label = stringResource(
                            R.string.onboarding_task_detail_container_opt_out_label,
                            uiState.title,
                        ),
                        enabled = uiState.isEditable,
                        checked = uiState.isWaived,
                        onCheckedChange = onWaiveCheckedChange,
                    )
                }
            }
        }
        // This is placed after the column and aligned to the bottom so snackbars draw over the
        // content. It reads LocalSnackbarHostState.current, so a provider must wrap this screen.
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * Renders an optional, unlocked task; the provider is needed because the snackbar host reads
 * LocalSnackbarHostState.
 */
@Preview
@Composable
private fun TaskDetailContainerPreview() {
    LocalSnackbarHostStateProvider {
        TaskDetailContainer(
            isVisible = true,
            onCloseButtonClick = {},
            onWaiveCheckedChange = {},
            taskUi = OnboardingTaskUi(
                id = "New Hire Blood Test",
                name = "New Hire Blood Test",
                type = TaskType.StartFromScratch,
                status = TaskStatusUi.InProgress,
                isOverdue = false,
                isLocked = false,
                dueDays = TaskDueDays.Default(1),
                isOptional = true,
                isViewOnly = true,
                hasDraftValues = false,
                analyticsName = "",
            ),
            topBanner = {},
            bottomBar = {},
            content = { toggle -> toggle.invoke() },
        )
    }
}

/**
 * Same as the first preview except isLocked is true; the topBanner lambda is empty, so no banner
 * is drawn in either preview.
 */
@Preview
@Composable
private fun TaskDetailContainerReadOnlyPreview() {
    LocalSnackbarHostStateProvider {
        TaskDetailContainer(
            isVisible = true,
            onCloseButtonClick = {},
            onWaiveCheckedChange = {},
            taskUi = OnboardingTaskUi(
                id = "New Hire Blood Test",
                name = "New Hire Blood Test",
                type = TaskType.StartFromScratch,
                status = TaskStatusUi.InProgress,
                isOverdue = false,
                isLocked = true,
                dueDays = TaskDueDays.Default(1),
                isOptional = true,
                isViewOnly = true,
                hasDraftValues = false,
                analyticsName = "",
            ),
            topBanner = {},
            bottomBar = {},
            content = { toggle -> toggle.invoke() },
        )
    }
}

/**
 * We compute the status using the [TaskStatusUi] and all the boolean attributes for [OnboardingTaskUi].
 */
@Suppress("CyclomaticComplexMethod")
private fun OnboardingTaskUi.toCurrentTaskStatus(): TaskDetailState {
    // Maps the UI status onto the domain status one to one, except that Blocked and InProgress
    // both become InProgress.
    val status = when (status) {
        is TaskStatusUi.Completed -> TaskStatus.Completed
        is TaskStatusUi.Declined -> TaskStatus.Declined
        is TaskStatusUi.Blocked,
        TaskStatusUi.InProgress,
        -> TaskStatus.InProgress

        is TaskStatusUi.NotStarted -> TaskStatus.NotStarted
        is TaskStatusUi.Pending -> TaskStatus.Pending
        is TaskStatusUi.PendingAdminApproval -> TaskStatus.PendingAdminApproval
        is TaskStatusUi.Unknown -> TaskStatus.Unknown
        is TaskStatusUi.Waived -> TaskStatus.Waived
    }
    // Passes the task's locked, available and view-only flags, plus a fixed false as the unnamed
    // second argument.
    return status.toTaskDetailState(
        isLocked = isLocked,
        false,
        isAvailable = isAvailable,
        isViewOnly = isViewOnly,
    )
}

/**
 * Falls back to a status derived from the task only for the banner; isWaived, isEditable and the
 * view-only flag given to toBannerState come solely from currentTaskStatus and default to false,
 * true and false when it is null.
 */
fun OnboardingTaskUi.toToolbarUiState(currentTaskStatus: TaskDetailState?): ToolbarUiState {
    val status = currentTaskStatus ?: toCurrentTaskStatus()
    return ToolbarUiState(
        id = id,
        title = name,
        isOptional = isOptional,
        isWaived = currentTaskStatus?.isWaived ?: false,
        isEditable = currentTaskStatus?.isEditable ?: true,
        dueDays = dueDays,
        showDueDays = !isViewOnly && !isCompleted,
        bannerState = status.toBannerState(
            isAvailable = isAvailable,
            isLocked = isLocked,
            isViewOnly = currentTaskStatus?.isViewOnly ?: false,
        )
    )
}

/**
 * Checks run in a fixed order: an unavailable task shows no banner, then view-only wins over every
 * status, and only then does the status decide.
 */
@Suppress("CyclomaticComplexMethod", "ReturnCount")
private fun TaskDetailState.toBannerState(
    isAvailable: Boolean,
    isLocked: Boolean,
    isViewOnly: Boolean,
): BannerState {
    if (!isAvailable) {
        return BannerState.None
    }
    if (isViewOnly) {
        return BannerState.ViewOnly
    }
    // The isLocked here is the task's flag, while isEditable and status come from the receiver
    // state.
    return when (status) {
        TaskStatus.NotStarted,
        TaskStatus.InProgress,
        TaskStatus.Pending,
        TaskStatus.Unknown,
        -> {
            // For not-yet-finished statuses, a banner appears only when the task is locked.
            if (isLocked) {
                BannerState.Locked
            } else {
                BannerState.None
            }
        }

        // Pending approval shows its banner only when the state is not editable; an editable state
        // hides it.
        TaskStatus.PendingAdminApproval -> if (isEditable) {
            BannerState.None
        } else {
            BannerState.Pending
        }

        // A waived task shows the waived banner only while the state is not editable, so the user
        // can still change it otherwise.
        TaskStatus.Waived -> if (isEditable) {
            BannerState.None
        } else {
            BannerState.Waived
        }

        // Declined always shows its banner once the task is available and not view-only,
        // regardless of lock or editability.
        TaskStatus.Declined -> BannerState.Declined
        // Lock takes precedence; for example, isLocked false with isEditable false gives
        // Completed, and isLocked false with isEditable true gives None.
        TaskStatus.Completed -> {
            if (isLocked) {
                BannerState.Locked
            } else if (!isEditable) {
                BannerState.Completed
            } else {
                BannerState.None
            }
        }
    }
}

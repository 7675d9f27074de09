/*
 * Holds fixed, hand-written sample values of OnboardingHomeViewModel.UiState for the onboarding
 * home screen. Nothing here is computed or loaded, and both values are built once, when the object
 * is first accessed. One value covers the submitted-event state. The other is a loaded task list
 * that mixes statuses (pending admin approval, completed, blocked, not started, waived) with
 * locked, IT-equipment and in-person-meeting flags, overdue and upcoming due dates, and the Today
 * countdown variant, so these combinations appear side by side.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.components.countdown.CountdownUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi

/**
 * The object is internal, so these samples are reachable only inside this module. Every member is
 * a val built from literals, so reading one never changes any state.
 */
@IgnoreByKover
internal object PreviewData {
    /**
     * Sample of the submitted-event state in which the instructions have not been viewed yet and
     * the instructions button is shown, so both flags point toward offering the instructions.
     */
    val nextSteps = OnboardingHomeViewModel.UiState.LoadedSubmittedEvent(
        firstName = "John",
        instructionsAlreadyViewed = false,
        showInstructionsButton = true
    )

    /**
     * Sample of the event tasks tower state with nine tasks whose flags are set by hand and not
     * derived from one another. Tasks 1 and 4 pair isOverdue = true with TaskDueDays.Overdue(days
     * = 5), while the rest pair false with Today or Default(8), so editing one field leaves the
     * other unchanged. taskCounter is the literal 9 and matches the list size only because both
     * are written out; adding or removing a task leaves it at 9. Ids run "1" to "9" and are
     * unique, but the name WithholdingForms appears on both id 3 and id 5.
     */
    val eventTasksTower = OnboardingHomeViewModel.UiState.LoadedEventTasksTower(
        firstName = "Charlotte",
        companyName = "XYZ Company",
        dueByDate = "July 1",
        estimatedTime = TaskDueDays.Default(5),
        tasks = listOf(
            OnboardingTaskUi(
                id = "1",
                name = "SelfServiceProfile",
                type = TaskType.SelfServiceProfile,
                status = TaskStatusUi.PendingAdminApproval,
                isOverdue = true,
                isLocked = false,
                dueDate = TaskDueDays.Overdue(days = 5),
                isITEquipment = false,
                isInPersonMeeting = false,
                downloadableFiles = false,
                accountSetupTimeline = ""
            ),
            OnboardingTaskUi(
                id = "2",
                name = "PersonalInformation",
                type = TaskType.PersonalInformation,
                status = TaskStatusUi.Completed,
                isOverdue = false,
                isLocked = false,
                dueDate = TaskDueDays.Today,
                isITEquipment = false,
                isInPersonMeeting = false,
                downloadableFiles = false,
                accountSetupTimeline = ""
            ),
            OnboardingTaskUi(
                id = "3",
                name = "WithholdingForms",
                type = TaskType.WithholdingForms,
                status = TaskStatusUi.Blocked(
                    blockerId = "3",
                    blockerName = "PersonalInformation",
                    showLockPill = false
                ),
                isOverdue = false,
                isLocked = false,
                dueDate = TaskDueDays.Today,
                isITEquipment = false,
                isInPersonMeeting = false,
                downloadableFiles = false,
                accountSetupTimeline = ""
            ),
            OnboardingTaskUi(
                id = "4",
                name = "Unknown",
                type = TaskType.Unknown,
                status = TaskStatusUi.NotStarted,
                isOverdue = true,
                isLocked = false,
                dueDate = TaskDueDays.Overdue(days = 5),
                isITEquipment = false,
                isInPersonMeeting = false,
                downloadableFiles = false,
                accountSetupTimeline = ""
            ),
            OnboardingTaskUi(
                id = "5",
                name = "WithholdingForms",
                type = TaskType.WithholdingForms,
                status = TaskStatusUi.NotStarted,
                isOverdue = false,
                isLocked = false,
                dueDate = TaskDueDays.Today,
                isITEquipment = false,
                isInPersonMeeting = true,
                downloadableFiles = false,
                accountSetupTimeline = ""
            ),
            OnboardingTaskUi(
                id = "6",
                name = "Skills - View Only",
                type = TaskType.Skills,
                status = TaskStatusUi.Waived,
                isOverdue = false,
                isLocked = false,
                dueDate = TaskDueDays.Today,
                isITEquipment = false,
                isInPersonMeeting = true,
                downloadableFiles = false,
                accountSetupTimeline = ""
            ),
            OnboardingTaskUi(
                id = "7",
                name = "FillableForms Waived",
                type = TaskType.FillableForms,
                status = TaskStatusUi.Waived,
                isOverdue = false,
                isLocked = false,
                dueDate = TaskDueDays.Today,
                isITEquipment = true,
                isInPersonMeeting = false,
                downloadableFiles = false,
                accountSetupTimeline = ""
            ),
            OnboardingTaskUi(
                id = "8",
                name = "DirectDeposit Locked",
                type = TaskType.DirectDeposit,
                status = TaskStatusUi.NotStarted,
                isOverdue = false,
                isLocked = true,
                dueDate = TaskDueDays.Today,
                isITEquipment = false,
                isInPersonMeeting = false,
                downloadableFiles = false,
                accountSetupTimeline = ""
            ),
            OnboardingTaskUi(
                id = "9",
                name = "AssetManagement",
                type = TaskType.AssetManagement,
                status = TaskStatusUi.NotStarted,
                isOverdue = false,
                isLocked = false,
                dueDate = TaskDueDays.Default(8),
                isITEquipment = false,
                isInPersonMeeting = false,
                downloadableFiles = false,
                accountSetupTimeline = ""
            )
        ),
        countdownUiState = CountdownUiState.Today(
            payDate = "September, 1st"
        ),
        welcomeTopicsItemUiState =
            OnboardingHomeViewModel.UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded(
                taskCounter = 9
            ),
        hasEvents = true
    )
}

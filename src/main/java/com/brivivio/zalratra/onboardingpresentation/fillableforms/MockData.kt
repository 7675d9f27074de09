/*
 * Fixed sample state for the fillable-forms screen: one UiData with four participants and one
 * Loaded state that wraps that same UiData. The UiData uses a NotStarted task status and an
 * Incomplete sign status. Because the object is private, only code in this file can reference
 * these values.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.onboardingpresentation.domain.model.FillableFormsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

@IgnoreByKover
private object MockData {
    /**
     * The first four arguments are passed by position: an id, an instruction string, a false flag
     * and NotStarted. The participant positions run First, Middle, Middle, Last, so both end rows
     * and the rows between them are covered. The statuses mix Waiting, Completed and InProgress,
     * each with a matching status text. The second name contains a newline, which exercises a
     * two-line name.
     */
    val mockUiData = FillableFormsViewModel.UiState.Loaded.UiData(
        "id",
        "Instruction text",
        false,
        TaskStatus.NotStarted,
        participants = listOf(
            FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi(
                name = "Jane Doe",
                status = FillableFormsTask.Participant.Status.Waiting,
                statusText = "Waiting",
                position = FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.First
            ),
            FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi(
                name = "Mary Major\nSecond Name",
                status = FillableFormsTask.Participant.Status.Completed,
                statusText = "Completed",
                position = FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Middle
            ),
            FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi(
                name = "Richard Roe",
                status = FillableFormsTask.Participant.Status.InProgress,
                statusText = "In progress",
                position = FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Middle
            ),
            FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi(
                name = "Alex Sample",
                status = FillableFormsTask.Participant.Status.Completed,
                statusText = "Completed",
                position = FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Last
            )
        ),
        signStatus = FillableFormsTask.SignStatus.Incomplete
    )

    /**
     * This state reuses mockUiData, so it shows the same participants. No progress overlay is set,
     * scrolling is on and supportDiffSigning is off.
     */
    val mockLoadedState = FillableFormsViewModel.UiState.Loaded(
        data = mockUiData,
        containerProgress = false,
        scrollEnable = true,
        supportDiffSigning = false
    )
}

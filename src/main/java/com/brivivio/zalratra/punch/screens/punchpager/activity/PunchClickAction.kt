package com.brivivio.zalratra.punch.screens.punchpager.activity

/**
 * Handles a click on a punch.
 * Decides whether to show the "processing" dialog or open the existing punch record detail.
 */
internal class PunchClickAction(
    private val punch: DayUiState.PunchUiState,
    private val model: PunchPagerActivityViewModel,
) {
    suspend operator fun invoke() {
        // An id of -1 sends ShowPunchAwaitingProcessing instead of opening a record; any other id
        // opens it.
        if (punch.id == -1) {
            model._uiEvent.send(PunchPagerActivityViewModel.UiEvent.ShowPunchAwaitingProcessing)
        } else {
            model._uiEvent.send(PunchPagerActivityViewModel.UiEvent.ShowPunchRecord(punch.id))
        }
    }
}

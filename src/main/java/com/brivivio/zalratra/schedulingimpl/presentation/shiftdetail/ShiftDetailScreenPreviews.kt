/*
 * Shows the shift-detail UI in light and dark previews across its states: error, loading, loaded
 * next, assigned and time-off shifts, an unassigned shift, and the bare content layout. Each
 * preview builds a new contract through ContractMock, whose proxy sends every interface call to
 * ContractPreviewInvocationHandler. Navigation is an empty lambda, and loaded states come from
 * PreviewData. Only tooling calls these private functions, so @Suppress("unused") silences the
 * warning that they have no callers.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import java.lang.reflect.Proxy
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

// Preview-only contract backed by a dynamic proxy.
private fun ContractMock(): ShiftDetailContract =
    Proxy.newProxyInstance(
        ShiftDetailContract::class.java.classLoader,
        arrayOf(ShiftDetailContract::class.java),
        ContractPreviewInvocationHandler(ShiftDetailContract::class.java)
    ) as ShiftDetailContract

@Composable
@PreviewLightDark
@Suppress("unused")
private fun ShiftDetailContentNextShiftPreview() {
    // Calls ShiftDetailContent with literal values instead of a UiState, so it renders without
    // ShiftDetailScreen. The time range 8:30..16:30 spans eight hours, which matches
    // EventDuration(8.0, Hours). The two values are passed separately, and nothing keeps them in
    // step.
    ShiftDetailContent(
        shiftTypeUiState = ShiftTypeUiState.NextShift,
        date = LocalDate(2025, 8, 25),
        time = LocalTime(8, 30)..LocalTime(16, 30),
        duration = EventDuration(8.0, EventDurationUnit.Hours),
        location = "Cashier • CC1/CC2/CC3",
        additionalInfo = mockAdditionalInfo(),
        contract = ContractMock()
    )
}

@Suppress("unused")
@Composable
@PreviewLightDark
private fun ShiftDetailScreenErrorPreview() {
    // Error and Loading are passed as UiState objects directly, so these previews need no sample
    // data.
    ShiftDetailScreen(
        uiState = ShiftDetailStateHandler.UiState.Error,
        contract = ContractMock(),
        handleNavigation = {}
    )
}

@Suppress("unused")
@Composable
@PreviewLightDark
private fun ShiftDetailScreenLoadingPreview() {
    ShiftDetailScreen(
        uiState = ShiftDetailStateHandler.UiState.Loading,
        contract = ContractMock(),
        handleNavigation = {}
    )
}

@Suppress("unused")
@Composable
@PreviewLightDark
private fun ShiftDetailScreenLoadedNextShiftPreview() {
    // This preview pairs with the one at 76, which uses the same next shift with canEdit set to
    // true, so the two show the shift with and without edit rights.
    ShiftDetailScreen(
        uiState = PreviewData.getLoadedUiState(
            ShiftTypeUiState.NextShift,
            canEdit = false
        ),
        contract = ContractMock(),
        handleNavigation = {}
    )
}
@Suppress("unused")
@Composable
@PreviewLightDark
private fun ShiftDetailScreenLoadedNextShiftEditablePreview() {
    ShiftDetailScreen(
        uiState = PreviewData.getLoadedUiState(
            ShiftTypeUiState.NextShift,
            canEdit = true
        ),
        contract = ContractMock(),
        handleNavigation = {}
    )
}

@Suppress("unused")
@Composable
@PreviewLightDark
private fun ShiftDetailScreenLoadedAssignedShiftPreview() {
    ShiftDetailScreen(
        uiState = PreviewData.getLoadedUiState(shiftTypeUiState = ShiftTypeUiState.AssignedShift, canEdit = false),
        contract = ContractMock(),
        handleNavigation = {}
    )
}

@Suppress("unused")
@Composable
@PreviewLightDark
private fun ShiftDetailScreenUnassignedPreview() {
    // The unassigned state has its own PreviewData builder rather than a ShiftTypeUiState argument
    // to getLoadedUiState.
    ShiftDetailScreen(
        uiState = PreviewData.getUnassignedLoadedUiState(),
        contract = ContractMock(),
        handleNavigation = {}
    )
}

@Suppress("unused")
@Composable
@PreviewLightDark
private fun ShiftDetailScreenLoadedTimeOffPreview() {
    ShiftDetailScreen(
        uiState = PreviewData.getLoadedUiState(shiftTypeUiState = ShiftTypeUiState.TimeOff, canEdit = false),
        contract = ContractMock(),
        handleNavigation = {}
    )
}

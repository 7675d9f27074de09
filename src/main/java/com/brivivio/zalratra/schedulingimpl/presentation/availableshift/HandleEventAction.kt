/*
 * Maps one UI event to a navigator call: the filter event opens the filter screen, the
 * shift-detail event opens that shift's detail screen with its type and id, and the up event goes
 * back.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailableShiftsFilterScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftDetailScreenDestination

class HandleEventAction(
    private val event: PctyUiEvent,
    private val navigator: ScreenNavigator,
) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke() {
        // The event must be an AvailableShiftsViewModel.UiEvent; any other PctyUiEvent makes this
        // cast throw ClassCastException.
        when (val uiEvent = event as AvailableShiftsViewModel.UiEvent) {
            is AvailableShiftsViewModel.UiEvent.NavigateToFilter ->
                (navigator as AnyScreenNavigator<Destination>).navigate(AvailableShiftsFilterScreenDestination)
            is AvailableShiftsViewModel.UiEvent.NavigateToShiftDetail -> (navigator as AnyScreenNavigator<Destination>).navigate(
                ShiftDetailScreenDestination(
                    uiEvent.shiftType,
                    uiEvent.shiftId,
                ),
            )

            is AvailableShiftsViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
        }
    }
}

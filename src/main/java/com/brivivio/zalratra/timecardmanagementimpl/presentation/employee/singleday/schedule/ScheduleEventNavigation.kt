/*
 * Turns a schedule UI event into a navigation call; the OnClose event navigates up one level.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.navigateOnScheduleEvent(event: PctyUiEvent, navigator: ScreenNavigator) =
    when (event as ScheduleViewModel.UiEvent) {
        is ScheduleViewModel.UiEvent.OnClose -> navigator.navigateUp()
    }

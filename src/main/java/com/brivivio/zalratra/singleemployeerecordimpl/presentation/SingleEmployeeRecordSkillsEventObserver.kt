package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSkillDetailScreenDestination

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Each collected event is handled in its own coroutine launched on the collecting scope.
internal suspend fun CoroutineScope.observeSingleEmployeeRecordSkillsEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator
) {
    // Suspends until the flow completes, so events keep being handled for as long as the caller
    // stays in here.
    source.collect { event ->
        launch {
            // The source must emit only this screen's UiEvent; any other PctyUiEvent fails this
            // cast.
            when (val uiEvent = event as SingleEmployeeRecordSkillsViewModel.UiEvent) {
                is SingleEmployeeRecordSkillsViewModel.UiEvent.NavigateBack -> {
                    navigator.navigateUp()
                }

                is SingleEmployeeRecordSkillsViewModel.UiEvent.OpenSkillDetail -> {
                    // Pushes the skill detail destination, which carries the skill id.
                    navigator.navigate(
                        SingleEmployeeRecordSkillDetailScreenDestination(uiEvent.id)
                    )
                }
            }
        }
    }
}

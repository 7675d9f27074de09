/*
 * Turns UI events from the impression detail view model into screen navigation, launching each one
 * in the given scope so that emit returns without waiting for the navigator.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ImpressionDetailEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
) : FlowCollector<PctyUiEvent> {

    /**
     * Every value must be an ImpressionDetailViewModel.UiEvent, because the cast throws inside the
     * launched coroutine for any other PctyUiEvent type.
     */
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            when (val event = value as ImpressionDetailViewModel.UiEvent) {
                is ImpressionDetailViewModel.UiEvent.ShowCommunity -> {
                    // Opens the community activity detail for the event's type and id; other
                    // UiEvent subtypes fall to the empty else branch and are ignored.
                    navigator.navigate(
                        DestinationTo.Community.communityActivityDetail(
                            event.type,
                            event.id,
                        ),
                    )
                }

                is ImpressionDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()

                else -> {}
            }
        }
    }
}

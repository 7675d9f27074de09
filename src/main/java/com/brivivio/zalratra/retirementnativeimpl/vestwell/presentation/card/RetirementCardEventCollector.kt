/*
 * Turns retirement card UI events into screen navigation. Each emitted event is cast to
 * RetirementCardViewModel.UiEvent and handled in a coroutine launched on the supplied scope. The
 * VestwellHome event goes through the security area container, with the Vestwell root as the
 * destination to redirect to afterwards.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RetirementCardEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(event: PctyUiEvent) {
        // Each event is handled in its own coroutine so collection is never blocked by navigation.
        scope.launch {
            // Only RetirementCardViewModel.UiEvent values are accepted here. Any other PctyUiEvent
            // fails this cast inside the launched coroutine rather than in emit itself.
            when (event as RetirementCardViewModel.UiEvent) {
                is RetirementCardViewModel.UiEvent.Enroll -> TODO("Implement enrollment navigation")

                is RetirementCardViewModel.UiEvent.VestwellHome -> {
                    navigator.navigate(
                        DestinationTo.SecurityArea.Container(
                            SecurityRedirectNavArgs(
                                DestinationTo.RetirementNative.Vestwell.Root
                            )
                        )
                    )
                }
            }
        }
    }
}

/*
 * A flow collector whose emit starts one coroutine per event in the given scope and returns at
 * once, so slow handling never holds up collection.
 */
package com.brivivio.zalratra

import android.content.Context
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class BrivivioAppUiEventCollector(
    private val scope: CoroutineScope,
    private val appState: BrivivioAppState,
    private val context: Context,
    private val credentialManagerUseCase: CredentialManagerUseCase
) :
    FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Events can therefore be handled concurrently and finish out of order. Cancelling the
        // scope cancels any handlers still running.
        scope.launch {
            handleBrivivioUiEvent(
                event = value,
                appState = appState,
                context = context,
                credentialManagerUseCase = credentialManagerUseCase,
            )
        }
    }
}

/*
 * Collects UI events from the flow in the caller's scope and hands each one to a collector that
 * launches its handling. The call suspends until the flow completes or the scope is cancelled.
 */
package com.brivivio.zalratra

import android.content.Context
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    appState: BrivivioAppState,
    context: Context,
    credentialManagerUseCase: CredentialManagerUseCase
) {
    source.collect(BrivivioAppUiEventCollector(this, appState, context, credentialManagerUseCase))
}

/*
 * Collects a phone-screen event flow until it ends or the caller is cancelled, routing each event
 * through PhoneUiEventCollector.
 */
package com.brivivio.zalratra.loginpresentation.registration

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.observePhoneUiEvents(
    source: Flow<PctyUiEvent>,
    navigateToPhoneVerification: (displayNumber: String, verificationId: Int) -> Unit,
    popUpToLogin: () -> Unit,
) {
    // Passing this scope lets each event's handling coroutine run as a child of the caller.
    source.collect(
        PhoneUiEventCollector(
            scope = this,
            navigateToPhoneVerification = navigateToPhoneVerification,
            popUpToLogin = popUpToLogin
        )
    )
}

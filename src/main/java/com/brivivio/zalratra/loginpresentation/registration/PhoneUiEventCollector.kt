/*
 * Adapts the phone screen's event flow to navigation callbacks: each emitted event is handed to
 * handlePhoneUiEvent in a new coroutine on the given scope.
 */
package com.brivivio.zalratra.loginpresentation.registration

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun PhoneUiEventCollector(
    scope: CoroutineScope,
    navigateToPhoneVerification: (displayNumber: String, verificationId: Int) -> Unit,
    popUpToLogin: () -> Unit,
): FlowCollector<PctyUiEvent> = object : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // emit returns as soon as the job is launched, so collection does not wait for navigation
        // to finish.
        scope.launch {
            handlePhoneUiEvent(
                event = value,
                navigateToPhoneVerification = navigateToPhoneVerification,
                popUpToLogin = popUpToLogin
            )
        }
    }
}

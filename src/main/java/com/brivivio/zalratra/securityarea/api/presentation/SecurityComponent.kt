/*
 * A mixin for view models that react when the security flow completes: the implementer supplies
 * the event stream and the repository, and the extension subscribes a block to that stream.
 */
package com.brivivio.zalratra.securityarea.api.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.securityarea.api.domain.SecurityRepository
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public interface SecurityComponent {
    public val securityFlowCompletedEvent: SharedFlow<Unit>
    public val securityRepository: SecurityRepository

    /**
     * Runs [block] in the view model's scope every time the security flow completes.
     */
    public fun ViewModel.doOnSecurityFlowComplete(block: suspend () -> Unit) {
        // Collection lives in viewModelScope and stops when the view model is cleared; each call
        // adds another subscriber, so calling it twice runs the block twice per event.
        securityFlowCompletedEvent.onEach { block() }.launchIn(viewModelScope)
    }
}

/*
 * Lets a ViewModel run a callback on each security flow completion that the repository reports.
 */
package com.brivivio.zalratra.securityarea.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

interface SecurityComponent {
    val securityRepository: SecurityRepository

    /**
     * Collects in viewModelScope, so collection ends when the ViewModel is cleared; each call adds
     * another collector.
     */
    fun ViewModel.doOnSecurityFlowComplete(block: suspend (authorized: Boolean) -> Unit) {
        securityRepository.securityFlowCompletedEvent
            .onEach { block(it) }
            .launchIn(viewModelScope)
    }
}

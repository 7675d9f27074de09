/*
 * Queues one-off UI events from senders and hands them to a collector as a Flow.
 */
package com.brivivio.zalratra.corepresentation.utils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class UiEventChannel<T : PctyUiEvent> {
    /**
     * With unlimited capacity send never suspends; events wait until collected, and each goes to
     * only one collector.
     */
    private val channel = Channel<T>(Channel.UNLIMITED)

    fun receiveAsFlow(): Flow<T> = channel.receiveAsFlow()

    suspend fun send(uiEvent: T) = channel.send(uiEvent)
}

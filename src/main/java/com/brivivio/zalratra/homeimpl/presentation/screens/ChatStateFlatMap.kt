package com.brivivio.zalratra.homeimpl.presentation.screens

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal class ChatStateFlatMap(private val viewModel: HomeViewModel) {
    suspend fun collectLatest(collector: kotlinx.coroutines.flow.FlowCollector<Pair<Boolean, Int>>, unread: Boolean) {
        val flow = if (unread) {
            viewModel.getUnreadMessageCountUseCase()
                .map { count -> true to count }
        } else {
            // When the flag is false, a single (false, 0) pair is emitted, which clears any
            // earlier unread count.
            kotlinx.coroutines.flow.flowOf(false to 0)
        }
        collector.emitAll(flow)
    }
}

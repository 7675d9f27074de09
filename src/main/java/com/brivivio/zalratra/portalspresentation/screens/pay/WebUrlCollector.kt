/*
 * Passes every URL string emitted by the collected flow to PayScreenViewModel.onWebUrlChanged, in
 * emission order.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import kotlinx.coroutines.flow.FlowCollector

internal class WebUrlCollector(private val viewModel: PayScreenViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.onWebUrlChanged(value)
    }
}

/*
 * Forwards to a wrapped collector only the values that are
 * AssetManagementViewModel.UiState.Content, dropping every other value, including null.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import kotlinx.coroutines.flow.FlowCollector

internal class ContentStateFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is AssetManagementViewModel.UiState.Content) collector.emit(value)
    }
}

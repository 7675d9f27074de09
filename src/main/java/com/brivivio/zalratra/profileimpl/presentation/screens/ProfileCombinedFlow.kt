/*
 * Combines the given flows, and for each new set of latest values lets a ProfileCombineTransform
 * turn them into UI states for the collector.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

internal class ProfileCombinedFlow(
  private val flows: Array<Flow<*>>,
  private val viewModel: ProfileViewModel,
) : Flow<ProfileViewModel.UiState> {
  override suspend fun collect(collector: FlowCollector<ProfileViewModel.UiState>) {
    val transform = ProfileCombineTransform(viewModel)
    // Each collection gets a fresh transform, and nothing is emitted until every flow has produced
    // a value.
    combineTransform<Any?, ProfileViewModel.UiState>(*flows) { values ->
      transform(this, values)
    }.collect(collector)
  }
}

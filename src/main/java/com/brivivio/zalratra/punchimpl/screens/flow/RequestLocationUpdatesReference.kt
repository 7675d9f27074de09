/*
 * Wraps a view model as a suspend function value, so whatever expects a (LocationData,
 * PunchFlowParams) callback forwards both arguments to onLocationObtained.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowParams

internal class RequestLocationUpdatesReference(
  private val receiver: PunchFlowViewModel
) : suspend (LocationData, PunchFlowParams) -> Unit {
  override suspend fun invoke(
    data: LocationData,
    params: PunchFlowParams
  ): Unit = receiver.onLocationObtained(data , params)
}

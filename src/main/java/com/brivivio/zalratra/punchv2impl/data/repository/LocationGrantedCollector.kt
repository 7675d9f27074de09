/*
 * Maps each upstream value to whether location is enabled and the location repository reports any
 * permission granted.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class LocationGrantedCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val repository: PunchRepositoryImpl,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null value counts as disabled.
        val isLocationEnabled = (value as Boolean?) == true
        val locationGranted = isLocationEnabled && repository.locationRepository.isAnyGranted()
        collector.emit(locationGranted)
    }
}

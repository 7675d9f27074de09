/*
 * A tracker contract with a suspending init, a non-suspending track per MeasurementPoint, and
 * cancel.
 */
package com.brivivio.zalratra.airbaseimpl.domain

import com.brivivio.zalratra.airbaseimpl.domain.model.MeasurementPoint

interface ObdaviaPerformanceTracker {

    suspend fun init()

    fun track(measurementPoint: MeasurementPoint)

    fun cancel()
}

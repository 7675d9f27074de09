/*
 * Records a measurement point for the current session by passing it to the performance tracker and
 * then logging it with the route's deeplink URL and the time since the session manager was
 * initialised. Both steps depend on the session having a current route. When it has none, the
 * point is dropped after one info log.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaPerformanceTracker
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaSessionManager
import com.brivivio.zalratra.airbaseimpl.domain.model.MeasurementPoint
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.lowercaseFirstChar
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute

class MeasurementPointsTracker(
    private val obdaviaSessionManager: ObdaviaSessionManager,
    private val timeProvider: TimeProvider,
    private val obdaviaPerformanceTracker: ObdaviaPerformanceTracker,
) {

    /**
     * Track MeasurementPoint along with elapsed time.
     */
    fun track(measurementPoint: MeasurementPoint) {
        val currentRoute = obdaviaSessionManager.currentRoute

        // With no route there is no deeplink URL to attach, so the method returns before the
        // performance tracker is called.
        if (currentRoute == null) {
            Logger.info(
                message = "MeasurementPointsTracker#track: CurrentRoute can't be null.",
                category = LogCategory.Obdavia,
            )

            return
        }

        // The performance tracker is called before the log entry is written, so a failure in
        // logging cannot stop the point from being tracked.
        obdaviaPerformanceTracker.track(measurementPoint)

        Logger.info(
            message = "MeasurementPointsTracker#track: Measurement point: ${measurementPoint.name.lowercaseFirstChar()}",
            category = LogCategory.Obdavia,
            attributes = listOf(buildLogAttributes(measurementPoint, currentRoute)),
        )
    }

    /**
     * This is internal, so code in the same module can build the attributes with any route, not
     * only the session's current one.
     */
    internal fun buildLogAttributes(
        measurementPoint: MeasurementPoint,
        route: ObdaviaRoute,
    ): LogAttribute {
        return LogAttribute.Obdavia(
            value = buildMap {
                put(
                    "deeplinkUrl",
                    route.deeplinkUrl,
                )
                put(
                    "measurementPoint",
                    measurementPoint.name.lowercaseFirstChar(),
                )
                // The clock is read when the map is built. For example, now() = 5000 and
                // initialisedTimestamp = 3000 give 2000.
                put(
                    "elapsedTimeMs",
                    timeProvider.now() - obdaviaSessionManager.initialisedTimestamp,
                )
            },
        )
    }
}

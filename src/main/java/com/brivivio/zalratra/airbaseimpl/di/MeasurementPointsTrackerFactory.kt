/*
 * Builds a MeasurementPointsTracker by resolving its three constructor arguments from the Koin
 * scope. Each get() call takes its type from the parameter in the same position, and any
 * parameters passed in go unused.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.MeasurementPointsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeasurementPointsTrackerFactory(
) : Function2<Scope, ParametersHolder, MeasurementPointsTracker> {
    override fun invoke(factory: Scope, it: ParametersHolder): MeasurementPointsTracker {
        return MeasurementPointsTracker(
            factory.get(),
            factory.get(),
            factory.get()
        )
    }
}

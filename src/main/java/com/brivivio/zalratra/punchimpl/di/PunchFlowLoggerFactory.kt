/*
 * Builds the punch flow logger, whose only dependency is the TimeProvider resolved from the Koin
 * scope, and ignores any parameters supplied at resolution time.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLoggerImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PunchFlowLoggerFactory : Function2<Scope, ParametersHolder, PunchFlowLoggerImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): PunchFlowLoggerImpl {
        return PunchFlowLoggerImpl(
            scope.get<TimeProvider>(),
        )
    }
}

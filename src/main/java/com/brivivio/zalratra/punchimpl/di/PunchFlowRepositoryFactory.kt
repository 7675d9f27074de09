/*
 * Builds PunchFlowRepositoryImpl from seven dependencies resolved out of the Koin scope and passed
 * positionally in constructor order.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.utils.LocalIpAddressProvider
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punchimpl.data.remote.PunchApi
import com.brivivio.zalratra.punchimpl.data.repository.flow.PunchFlowRepositoryImpl
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchScheduler
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PunchFlowRepositoryFactory : Function2<Scope, ParametersHolder, PunchFlowRepositoryImpl> {
    /**
     * AddPunchScheduler and PunchCoreRepository are requested by their interface types, so the
     * scope must bind implementations to those interfaces, and the ParametersHolder is unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PunchFlowRepositoryImpl {
        // Each get runs in argument order, so the first unresolvable type stops construction
        // before the later lookups happen.
        return PunchFlowRepositoryImpl(
            scope.get<AddPunchScheduler>(),
            scope.get<PunchCoreRepository>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<PunchApi>(),
            scope.get<IsOnlineUseCase>(),
            scope.get<TimeProvider>(),
            scope.get<LocalIpAddressProvider>(),
        )
    }
}

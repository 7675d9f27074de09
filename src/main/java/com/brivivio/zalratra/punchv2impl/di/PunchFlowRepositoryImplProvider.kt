/*
 * Assembles PunchFlowRepositoryImpl for Koin by pulling each of its collaborators out of the
 * current scope and passing them to the constructor by name. Nothing is taken from the parameters
 * holder, so two calls in one scope differ only in what the scope returns for each dependency.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.utils.LocalIpAddressProvider
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.repository.flow.PunchFlowRepositoryImpl
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchScheduler
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider for PunchFlowRepositoryImpl.
 */
internal class PunchFlowRepositoryImplProvider : (Scope, ParametersHolder) -> PunchFlowRepositoryImpl {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PunchFlowRepositoryImpl {
        // All eight lookups run before the constructor, so a missing definition makes Koin throw
        // here and no partial repository is created.
        val addPunchScheduler = scope.get<AddPunchScheduler>()
        val punchCoreRepository = scope.get<PunchCoreRepository>()
        val getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        val punchApi = scope.get<PunchApi>()
        val isOnlineUseCase = scope.get<IsOnlineUseCase>()
        val timeProvider = scope.get<TimeProvider>()
        val localIpAddressProvider = scope.get<LocalIpAddressProvider>()
        val punchHealthRepository = scope.get<PunchHealthRepository>()

        // Named arguments bind by parameter name, so reordering the constructor needs no change
        // here; localIpAddressProvider is passed as ipAddressProvider.
        return PunchFlowRepositoryImpl(
            addPunchScheduler = addPunchScheduler,
            punchCoreRepository = punchCoreRepository,
            getUserSessionUseCase = getUserSessionUseCase,
            punchApi = punchApi,
            isOnlineUseCase = isOnlineUseCase,
            timeProvider = timeProvider,
            ipAddressProvider = localIpAddressProvider,
            punchHealthRepository = punchHealthRepository,
        )
    }
}

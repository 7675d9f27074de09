package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.AndroidBuildProvider
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredomain.usecases.CreateFeedbackMessageDataUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs five definitions in the scope; get throws at the first missing one, so none of the later
 * dependencies are resolved.
 */
class CreateFeedbackMessageDataUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val getUserSessionUseCase = p1.get<GetUserSessionUseCase>()
        val getCurrentCompanyCodeUseCase = p1.get<GetCurrentCompanyCodeUseCase>()
        val getSelectedApiEnvironmentUseCase = p1.get<GetSelectedApiEnvironmentUseCase>()
        val androidUuidProvider = p1.get<AndroidUuidProvider>()
        val androidBuildProvider = p1.get<AndroidBuildProvider>()
        // Named arguments keep each provider bound to its parameter if the constructor order
        // changes.
        return CreateFeedbackMessageDataUseCase(
            getUserSessionUseCase = getUserSessionUseCase,
            getCurrentCompanyCodeUseCase = getCurrentCompanyCodeUseCase,
            getSelectedApiEnvironmentUseCase = getSelectedApiEnvironmentUseCase,
            androidUuidProvider = androidUuidProvider,
            androidBuildProvider = androidBuildProvider,
        )
    }
}

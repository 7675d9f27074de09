/*
 * Assembles a CreateFeedbackMessageDataUseCase for Koin from five dependencies resolved out of the
 * scope: the session, company-code and selected-environment use cases, plus the device UUID and
 * build providers. Each get runs in turn, and the first type missing from the scope throws and
 * stops the build. The parameters are ignored.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.AndroidBuildProvider
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredomain.usecases.CreateFeedbackMessageDataUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateFeedbackMessageDataUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        val getCurrentCompanyCodeUseCase = scope.get<GetCurrentCompanyCodeUseCase>()
        val getSelectedApiEnvironmentUseCase = scope.get<GetSelectedApiEnvironmentUseCase>()
        val androidUuidProvider = scope.get<AndroidUuidProvider>()
        val androidBuildProvider = scope.get<AndroidBuildProvider>()
        // Named arguments keep each dependency bound to its own constructor parameter, even if the
        // constructor's parameter order changes.
        return CreateFeedbackMessageDataUseCase(
            getUserSessionUseCase = getUserSessionUseCase,
            getCurrentCompanyCodeUseCase = getCurrentCompanyCodeUseCase,
            getSelectedApiEnvironmentUseCase = getSelectedApiEnvironmentUseCase,
            androidUuidProvider = androidUuidProvider,
            androidBuildProvider = androidBuildProvider,
        )
    }
}

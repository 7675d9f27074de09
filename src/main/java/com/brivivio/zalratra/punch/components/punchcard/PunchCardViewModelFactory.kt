/*
 * Builds a PunchCardViewModel for Koin. The caller supplies the parameters through the
 * ParametersHolder, and the service, repository, WorkManager and analytics use case are resolved
 * from the scope. If no Parameters value is present, creation stops with an exception before any
 * dependency is resolved.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.work.WorkManager
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.punch.PunchService
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

class PunchCardViewModelFactory : (Scope, ParametersHolder) -> ViewModelWithParameters<*> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModelWithParameters<*> {
        // The view model parameters must be passed in by the caller
        val parameters = params.getOrNull<PunchCardViewModel.Parameters>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + PunchCardViewModel.Parameters::class.getFullName() + "'"
            )
        // Each call builds a new view model, and each scope.get call throws if Koin has no
        // definition for its type.
        return PunchCardViewModel(
            parameters = parameters,
            punchService = scope.get<PunchService>(),
            punchRepository = scope.get<PunchRepository>(),
            workManager = scope.get<WorkManager>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
    }
}

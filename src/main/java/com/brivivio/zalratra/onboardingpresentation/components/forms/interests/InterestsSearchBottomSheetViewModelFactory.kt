/*
 * Builds the interests search view model from a Koin scope and definition parameters. The
 * caller-supplied InterestSearchParams come from the parameters, and both use cases are resolved
 * from the scope.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchInterestsDataUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

class InterestsSearchBottomSheetViewModelFactory : (Scope, ParametersHolder) -> ViewModelWithParameters<*> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModelWithParameters<*> {
        // If the caller passes no InterestSearchParams, this throws DefinitionParameterException
        // naming the missing type, so no view model is built without params.
        val interestSearchParams = parameters.getOrNull<InterestSearchParams>()
            ?: throw DefinitionParameterException(
                "No value found for type '${InterestSearchParams::class.getFullName()}'",
            )

        // Each call creates a new view model instance, and its use cases come from whatever scope
        // Koin passes in.
        return InterestsSearchBottomSheetViewModel(
            params = interestSearchParams,
            fetchInterestsDataUseCase = scope.get<FetchInterestsDataUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}

/*
 * Supplies the Koin factory that builds the impression detail view model, with the navigation
 * arguments coming from the caller and the analytics use case from the dependency scope.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Creates an [ImpressionDetailViewModel] from the [ImpressionDetailNavArgs] passed as a parameter
 * and the [TrackAnalyticsActionUseCase] resolved from the scope.
 */
class ImpressionDetailViewModelDefinition : (Scope, ParametersHolder) -> ViewModelWithParameters  {
    /**
     * Each call builds a new view model.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModelWithParameters {
        // Navigation arguments are required, and their absence fails with an error naming the
        // fully qualified argument class.
        val navArgs = parameters.getOrNull<ImpressionDetailNavArgs>(ImpressionDetailNavArgs::class)
            ?: throw DefinitionParameterException(
                "No value found for type '" + ImpressionDetailNavArgs::class.getFullName() + "'"
            )
        // Koin's get throws if no definition for the use case exists in the scope.
        val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()

        return ImpressionDetailViewModel(
            navArgs,
            trackAnalyticsActionUseCase,
        )
    }
}

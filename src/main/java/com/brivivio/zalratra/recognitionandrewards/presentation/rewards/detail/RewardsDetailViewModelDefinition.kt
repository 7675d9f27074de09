/*
 * Acts as a Koin factory for the rewards detail view model. It pulls the navigation arguments out
 * of the parameters passed at injection and resolves the transfers use case from the scope. It
 * then builds the view model from both, so the arguments must be supplied by the caller.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailNavArgs
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Definition so we can inject the parametrized NavArgs into the ViewModel
 */
class RewardsDetailViewModelDefinition : (Scope, ParametersHolder) -> ViewModelWithParameters<*> {

    override fun invoke(
        viewModel: Scope,
        parameters: ParametersHolder
    ): ViewModelWithParameters<*> {
        // The parameter is found by the RewardsDetailNavArgs class. If none was passed, a
        // DefinitionParameterException naming the fully qualified type is thrown, so the view
        // model is never built without arguments.
        val args = parameters.getOrNull<RewardsDetailNavArgs>(RewardsDetailNavArgs::class)
            ?: throw DefinitionParameterException(
                "No value found for type '" + RewardsDetailNavArgs::class.getFullName() + "'"
            )
        // The use case is resolved from the scope parameter, named viewModel, with no qualifier
        // and no parameters, so its default definition is used.
        val rtuc: RewardsTransfersUseCase = viewModel.get(RewardsTransfersUseCase::class, null, null)
        return RewardsDetailViewModel(
            args,
            rtuc
        )
    }

}

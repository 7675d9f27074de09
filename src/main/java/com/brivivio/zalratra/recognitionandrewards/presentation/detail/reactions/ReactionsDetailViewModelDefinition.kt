/*
 * Koin definition that builds a ReactionsDetailViewModel. It takes the Parameters object from the
 * ParametersHolder, resolves RecognitionRepository from the scope, and passes both to the
 * constructor.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository

import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

class ReactionsDetailViewModelDefinition : Scope.(ParametersHolder) -> ViewModelWithParameters {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModelWithParameters {
        // If no Parameters value was supplied, it throws DefinitionParameterException naming the
        // type's full name before it resolves anything else.
        val arguments = params.getOrNull<ReactionsDetailViewModel.Parameters>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + ReactionsDetailViewModel.Parameters::class.getFullName() + "'"
            )
        val repository: RecognitionRepository = scope.get()
        return ReactionsDetailViewModel(arguments, repository)
    }
}

/*
 * Koin definition for RewardsTransfersUseCase that resolves RecognitionRepository and the menu
 * availability check from the scope. The repository is looked up as Any and then cast, while the
 * menu check is typed on lookup.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardsTransfersUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val rawRepository: Any = scope.get(RecognitionRepository::class, null, null)
        val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase = scope.get(IsMenuItemAvailableUseCase::class, null, null)
        // Throws ClassCastException if the bound object is not a RecognitionRepository.
        val repository = rawRepository as RecognitionRepository
        // The repository comes first and the menu check second, matching the constructor.
        return RewardsTransfersUseCase(repository, isMenuItemAvailableUseCase)
    }
}

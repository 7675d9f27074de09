/*
 * Creates the inventory selection view model from just a SavedStateHandle and the analytics
 * tracking use case, both resolved from the Koin scope by type. Each call returns a new instance.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory.InventorySelectionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's Scope.(ParametersHolder) -> ViewModel definition shape.
 */
class InventorySelectionViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The holder `params` is unused, and no parameters object is resolved for this view model.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        InventorySelectionViewModel(
            savedStateHandle = scope.get<SavedStateHandle>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}

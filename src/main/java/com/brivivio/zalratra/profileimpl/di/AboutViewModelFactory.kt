/*
 * Creates an AboutViewModel for Koin, pulling the analytics tracking use case and the
 * about-profile repository from the scope.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.profileimpl.domain.repository.AboutProfileRepository
import com.brivivio.zalratra.profileimpl.presentation.screens.about.AboutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns ViewModel rather than AboutViewModel, so the concrete type is hidden from whatever
 * consumes this definition; the parameters holder goes unused.
 */
class AboutViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = AboutViewModel(scope.get<TrackAnalyticsActionUseCase>(), scope.get<AboutProfileRepository>())
}

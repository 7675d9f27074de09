/*
 * Koin definition that resolves the two feature-check use cases from the scope and combines them
 * into a FilterEnabledAttachmentOptionsUseCase. Lookups run in the order written, so a missing
 * binding stops construction before the later lookup.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.FilterEnabledAttachmentOptionsUseCase
import com.brivivio.zalratra.videohub.domain.usecase.IsVideoHubEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FilterEnabledAttachmentOptionsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Fetched as Any and narrowed below, so a binding of another type fails at the cast with
        // ClassCastException, not inside get.
        val rawMenuItemAvailable: Any = scope.get(IsMenuItemAvailableUseCase::class, null, null)
        val isVideoHubEnabledUseCase: IsVideoHubEnabledUseCase = scope.get(IsVideoHubEnabledUseCase::class, null, null)
        val isMenuItemAvailableUseCase = rawMenuItemAvailable as IsMenuItemAvailableUseCase
        // The argument order matches the constructor: the menu check first, the video hub check
        // second.
        return FilterEnabledAttachmentOptionsUseCase(isMenuItemAvailableUseCase, isVideoHubEnabledUseCase)
    }
}

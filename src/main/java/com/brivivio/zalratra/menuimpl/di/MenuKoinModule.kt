/*
 * Registers the menu feature's classes with the app's injector as one module under a scope the
 * caller picks. The use cases, the screen provider and the two availability checks are registered
 * as factories, and the view model is registered as a view model. Three of the implementations are
 * bound to their interfaces, so other code depends only on those interfaces.
 */
package com.brivivio.zalratra.menuimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.menu.presentation.MenuScreenProvider
import com.brivivio.zalratra.menuimpl.domain.usecase.AddRecentUseCase
import com.brivivio.zalratra.menuimpl.domain.usecase.IsMenuItemAvailableFlowUseCaseImpl
import com.brivivio.zalratra.menuimpl.domain.usecase.IsMenuItemAvailableUseCaseImpl
import com.brivivio.zalratra.menuimpl.domain.usecase.ObserveMenuItemsUseCase
import com.brivivio.zalratra.menuimpl.presentation.MenuScreenProviderImpl
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel

fun Injector.registerMenuModule(instanceScope: InstanceScope) {
    // The module and the scope go to the injector together in this one call.
    modules(
        module {
            // Use-Cases
            factoryOf(::AddRecentUseCase)
            factoryOf(::ObserveMenuItemsUseCase)
            // Callers ask for MenuScreenProvider and never name the implementation class.
            factoryOf(::MenuScreenProviderImpl).bind(MenuScreenProvider::class)
            // The one-shot availability check is bound apart from its flow form on the next line,
            // so callers get the form they request.
            factoryOf(::IsMenuItemAvailableUseCaseImpl).bind(IsMenuItemAvailableUseCase::class)
            factoryOf(::IsMenuItemAvailableFlowUseCaseImpl).bind(IsMenuItemAvailableFlowUseCase::class)

            // ViewModel
            viewModelOf(::MenuViewModel)
        },
        instanceScope
    )
}

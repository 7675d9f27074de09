/*
 * Registers the portals presentation layer with the injector. It first pulls in the data-layer
 * registrations, then adds use-case factories and view models in the caller-supplied scope.
 * PortalService is registered separately as a singleton in the global scope. A companion function
 * lists the classes that are supplied as injection parameters at resolution time rather than
 * resolved from the graph.
 */
package com.brivivio.zalratra.portalspresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredomain.usecases.GetPortalMinChromiumVersionUseCase
import com.brivivio.zalratra.portalsdata.di.registerPortalsDataModule
import com.brivivio.zalratra.portalspresentation.GetPortalClaimsUseCase
import com.brivivio.zalratra.portalspresentation.GetPortalContextUseCase
import com.brivivio.zalratra.portalspresentation.GetPortalMinChromiumVersionUseCaseImpl
import com.brivivio.zalratra.portalspresentation.GetUpdatedPortalContextUseCase
import com.brivivio.zalratra.portalspresentation.InitPortalContextUseCase
import com.brivivio.zalratra.portalspresentation.IsCurrentChromiumSupportedUseCase
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import com.brivivio.zalratra.portalspresentation.screens.KnowledgeBaseWebContentViewModel
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseAnalyticsTracker
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel
import com.brivivio.zalratra.portalspresentation.screens.PortalFillableFormsWebContentViewModel
import com.brivivio.zalratra.portalspresentation.screens.pay.PayScreenViewModel
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalInnerSecurity
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalScreenViewModel
import kotlin.reflect.KClass

/**
 * The instanceScope argument governs only the first module below; the PortalService module always
 * uses InstanceScope.Global.
 */
fun Injector.registerPortalsPresentationModule(instanceScope: InstanceScope) {
    // Data-layer bindings are added on the same injector before the presentation modules are
    // registered.
    registerPortalsDataModule()
    modules(module {
        // Each factoryOf binding builds a new instance on every request, resolving its constructor
        // arguments from the injector.
        factoryOf(::GetUpdatedPortalContextUseCase)
        factoryOf(::InitPortalContextUseCase)
        factoryOf(::GetPortalContextUseCase)
        // Binding the implementation to the GetPortalMinChromiumVersionUseCase type lets consumers
        // that ask for that type receive GetPortalMinChromiumVersionUseCaseImpl.
        factoryOf(::GetPortalMinChromiumVersionUseCaseImpl).bind(GetPortalMinChromiumVersionUseCase::class)
        factoryOf(::IsCurrentChromiumSupportedUseCase)
        factoryOf(::GetPortalClaimsUseCase)
        factoryOf(::PortalBaseAnalyticsTracker)
        viewModelOf(::KnowledgeBaseWebContentViewModel)
        // The route is passed in as the first injection parameter
        viewModel { (route: PortalRoute) ->
            PortalBaseViewModel(
                portalRoute = route,
                isOnlineUseCase = get(),
                portalService = get(),
                isMenuItemAvailableUseCase = get(),
                updateDataRevisionUseCase = get(),
                downloadFileUseCase = get(),
                decodeBase64UseCase = get(),
                getSelectedApiEnvironmentUseCase = get(),
                getUnreadMessageCountUseCase = get(),
                getUpdatedPortalContextUseCase = get(),
                portalBaseAnalyticsTracker = get(),
            )
        }
        // Constructor-reference view models, like the ones above, take all their arguments from
        // the graph.
        viewModelOf(::PortalFillableFormsWebContentViewModel)
        viewModelOf(::PortalScreenViewModel)
        viewModelOf(::PayScreenViewModel)
    }, instanceScope)
    // As a global singleton, PortalService is one shared instance, and get() for portalService in
    // PortalBaseViewModel resolves to it.
    modules(module {
        singleOf(::PortalService)
    }, InstanceScope.Global)
}

/**
 * PortalRoute here matches the destructured parameter that PortalBaseViewModel receives above.
 */
fun portalsInjectedParamClasses(): List<KClass<*>> {
    return listOf(
        PortalRoute::class,
        PortalInnerSecurity::class,
    )
}

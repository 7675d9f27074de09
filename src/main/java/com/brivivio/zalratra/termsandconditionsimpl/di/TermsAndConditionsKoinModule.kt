/*
 * Adds one module of terms-and-conditions bindings to the Injector. Each implementation is
 * registered from its constructor reference, so its constructor parameters must themselves be
 * resolvable from the injector. Calling bind exposes the implementation under the interface that
 * callers ask for.
 */
package com.brivivio.zalratra.termsandconditionsimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.termsandconditionsapi.TermsAndConditionsScreenProvider
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.FetchTermsAndConditionsUseCase
import com.brivivio.zalratra.termsandconditionsimpl.data.TermsAndConditionsRepositoryImpl
import com.brivivio.zalratra.termsandconditionsimpl.data.remote.TermsAndConditionsApi
import com.brivivio.zalratra.termsandconditionsimpl.domain.TermsAndConditionsRepository
import com.brivivio.zalratra.termsandconditionsimpl.domain.usecase.AreTermsAndConditionsAcknowledgedUseCaseImpl
import com.brivivio.zalratra.termsandconditionsimpl.domain.usecase.FetchTermsAndConditionsUseCaseImpl
import com.brivivio.zalratra.termsandconditionsimpl.domain.usecase.GetTermsAndConditionsUseCase
import com.brivivio.zalratra.termsandconditionsimpl.presentation.TermsAndConditionsScreenProviderImpl
import com.brivivio.zalratra.termsandconditionsimpl.presentation.TermsAndConditionsViewModel

/**
 * Terms of use: the acknowledgement API and repository, the use cases the rest of the app reads
 * through termsandconditionsapi, the screen provider and the screen's view model, whose uiType is
 * passed in as a parameter when it is resolved.
 */
fun Injector.registerTermsAndConditionsModule() {
    // All bindings go into a single module, passed in one modules call.
    modules(
        module {
            // singleOf is given only a type argument and no constructor reference, unlike every
            // other registration here.
            singleOf<TermsAndConditionsApi>()
            // Callers resolve TermsAndConditionsRepository and receive
            // TermsAndConditionsRepositoryImpl through bind.
            factoryOf(::TermsAndConditionsRepositoryImpl).bind(TermsAndConditionsRepository::class)

            // Both use-case interfaces come from termsandconditionsapi, so other modules can ask
            // for them without seeing the Impl classes.
            factoryOf(::FetchTermsAndConditionsUseCaseImpl).bind(FetchTermsAndConditionsUseCase::class)
            factoryOf(::AreTermsAndConditionsAcknowledgedUseCaseImpl).bind(AreTermsAndConditionsAcknowledgedUseCase::class)
            // This one has no bind, so it can only be resolved by its own class.
            factoryOf(::GetTermsAndConditionsUseCase)
            // The screen provider is bound to its api interface in the same way as the use cases.
            factoryOf(::TermsAndConditionsScreenProviderImpl).bind(TermsAndConditionsScreenProvider::class)

            // The view model is registered through viewModelOf rather than factoryOf.
            viewModelOf(::TermsAndConditionsViewModel)
        }
    )
}

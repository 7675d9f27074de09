/*
 * Adds the in-app review definitions to the injector in one module. Singletons hold shared state,
 * factories give a fresh instance per lookup, and view models are built either by constructor
 * reference or by a hand-written factory that receives the scope and the call's parameters.
 */
package com.brivivio.zalratra.inappreviewimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.inappreview.domain.usecase.SetFirstLaunchTimestampUseCase
import com.brivivio.zalratra.inappreview.presentation.InAppReviewObserver
import com.brivivio.zalratra.inappreview.presentation.InAppReviewScreenProvider
import com.brivivio.zalratra.inappreviewimpl.data.InAppReviewMonitor
import com.brivivio.zalratra.inappreviewimpl.data.InAppReviewMonitorImpl
import com.brivivio.zalratra.inappreviewimpl.data.repository.InAppReviewAttemptsRepository
import com.brivivio.zalratra.inappreviewimpl.data.repository.InAppReviewAttemptsRepositoryImpl
import com.brivivio.zalratra.inappreviewimpl.domain.usecase.RequestInAppReviewUseCaseImpl
import com.brivivio.zalratra.inappreviewimpl.domain.usecase.SetFirstLaunchTimestampUseCaseImpl
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewObserverImpl
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewObserverViewModel
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewPromptViewModel
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewScreenProviderImpl
import com.brivivio.zalratra.inappreviewimpl.presentation.SubmitFeedbackViewModel

/**
 * Registers the in-app review part in the global scope: one monitor that the review requests and
 * the app's observer share, the stored attempts, the use cases the app and the punch and portal
 * parts call, the observer and screen provider, and the prompt and feedback view models (built by
 * the factories beside this file).
 */
fun Injector.registerInAppReviewKoinModule() {
    // Every definition below sits in a single module, so all of them are registered together when
    // this function runs.
    modules(
        module {
            // singleOf keeps one monitor per container, and binding it to the interface lets
            // callers ask for InAppReviewMonitor rather than the implementation.
            singleOf(::InAppReviewMonitorImpl) bind InAppReviewMonitor::class
            // Built by hand rather than with singleOf so that storage() can supply the storage.
            // The time provider comes from get(), so it must already be registered elsewhere or
            // resolution fails.
            single<InAppReviewAttemptsRepository> {
                InAppReviewAttemptsRepositoryImpl(
                    storage = storage(),
                    timeProvider = get(),
                )
            }

            // factoryOf builds a new use case on every injection. Any state they need lives in the
            // singletons above.
            factoryOf(::RequestInAppReviewUseCaseImpl) bind RequestInAppReviewUseCase::class
            factoryOf(::SetFirstLaunchTimestampUseCaseImpl) bind SetFirstLaunchTimestampUseCase::class

            // The observer and the screen provider are also factories, so each injection point
            // gets its own instance.
            factoryOf(::InAppReviewObserverImpl) bind InAppReviewObserver::class
            factoryOf(::InAppReviewScreenProviderImpl) bind InAppReviewScreenProvider::class

            // Constructor injection is enough here, so viewModelOf resolves each constructor
            // parameter from the container.
            viewModelOf(::InAppReviewObserverViewModel)
            // The factory is called with the Koin scope and the parameters passed at lookup. The
            // cast fixes the definition's type, so a factory returning any other type fails with
            // ClassCastException when the view model is first requested.
            viewModel { InAppReviewPromptViewModelFactory()(this, it) as InAppReviewPromptViewModel }
            // Built the same way as the prompt view model, through its own factory and a cast to
            // the concrete class.
            viewModel { SubmitFeedbackViewModelFactory()(this, it) as SubmitFeedbackViewModel }
        },
    )
}

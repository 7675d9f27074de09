/*
 * Registers the earned wage access feature's dependencies into an Injector: one screen provider,
 * five view models and five state handlers. registerEarnedWageAccessKoinModule builds a single
 * module whose block calls screenProvider, viewModel and handler on the InjectorModule receiver,
 * then passes that module to modules with the caller's instanceScope. Each view model definition
 * pulls its state handler with get(), so those handler definitions need to sit in the same
 * container. The screen provider is registered with single, and every view model and handler is
 * registered with factory.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.earnedwageaccessapi.EarnedWageAccessScreenProvider
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.PaymentHistoryStateHandler
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.PaymentHistoryViewModel
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail.PaymentDetailStateHandler
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail.PaymentDetailViewModel
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.LandingStateHandler
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.LandingViewModel
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation.CalculationStateHandler
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation.CalculationViewModel
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount.TransactionAmountStateHandler
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount.TransactionAmountViewModel
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.welcome.EarnedWageAccessScreenProviderImpl

/**
 * The caller chooses instanceScope, and this function passes it to modules unchanged.
 */
fun Injector.registerEarnedWageAccessKoinModule(
    instanceScope: InstanceScope
) {
    modules(
        module {
            // All three helpers add to the same module, which is how a view model's get() can
            // reach the handler definitions added by handler().
            screenProvider()
            viewModel()
            handler()
        },
        instanceScope = instanceScope
    )
}

/**
 * Binds the API-package interface to EarnedWageAccessScreenProviderImpl, so callers only need the
 * interface type.
 */
private fun InjectorModule.screenProvider() {
    InjectorModuleDefinition(
        module.single<EarnedWageAccessScreenProvider> {
            EarnedWageAccessScreenProviderImpl()
        }
    )
}

/**
 * Registers five view models, each built from exactly one state handler. The .also chain only runs
 * the registrations one after another, and the it value passed into each block is never read.
 */
private fun InjectorModule.viewModel() {
    InjectorModuleDefinition(
        module.factory<LandingViewModel> {
            LandingViewModel(
                landingStateHandler = get()
            )
        }
    ).also {
        InjectorModuleDefinition(
            module.factory<CalculationViewModel> {
                CalculationViewModel(
                    calculationStateHandler = get()
                )
            }
        )
    }.also {
        InjectorModuleDefinition(
            module.factory<PaymentHistoryViewModel> {
                PaymentHistoryViewModel(
                    paymentHistoryStateHandler = get()
                )
            }
        )
    }.also {
        InjectorModuleDefinition(
            module.factory<TransactionAmountViewModel> {
                TransactionAmountViewModel(
                    transactionAmountStateHandler = get()
                )
            }
        )
    }.also {
        InjectorModuleDefinition(
            module.factory<PaymentDetailViewModel> {
                PaymentDetailViewModel(
                    paymentDetailStateHandler = get()
                )
            }
        )
    }
}

/**
 * Registers the five state handlers the view models request. Each has a no-argument constructor,
 * so none of them asks the container for anything else.
 */
private fun InjectorModule.handler() {
    InjectorModuleDefinition(
        module.factory<LandingStateHandler> {
            LandingStateHandler()
        }
    ).also {
        InjectorModuleDefinition(
            module.factory<CalculationStateHandler> {
                CalculationStateHandler()
            }
        )
    }.also {
        InjectorModuleDefinition(
            module.factory<PaymentHistoryStateHandler> {
                PaymentHistoryStateHandler()
            }
        )
    }.also {
        InjectorModuleDefinition(
            module.factory<TransactionAmountStateHandler> {
                TransactionAmountStateHandler()
            }
        )
    }.also {
        InjectorModuleDefinition(
            module.factory<PaymentDetailStateHandler> {
                // A handler added to this chain also needs a view model factory in viewModel()
                // that requests it with get().
                PaymentDetailStateHandler()
            }
        )
    }
}

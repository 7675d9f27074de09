/*
 * Registers the onboarding presentation layer's use cases with the app's injector, after first
 * registering the onboarding data module through the same injector. Every use case is declared
 * with Koin's factoryOf, so each request builds a new instance. Its constructor arguments are
 * filled by resolving each parameter type from the container. A constructor parameter type with no
 * definition makes that lookup fail when the use case is requested.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.onboardingdata.di.registerOnboardingDataModule
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteWithholdingFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDirectDepositInfoUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEducationDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmergencyContactsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchHomePageNewsflashUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchHomePageUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchInterestsDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchOnboardingDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchOnboardingTasksUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchSelfServiceProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchSensitiveDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchStartFromScratchUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchTaxForm2022UseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchVideoUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWithholdingFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEmergencyContactsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUnreadCountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitCompletedOnboardingUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UpdatePaymentOptionsUseCase
import org.koin.core.module.dsl.factoryOf

/**
 * Extension on Injector that serves as the single entry point for this feature: calling it also
 * brings in the onboarding data layer, so callers need not register that separately.
 */
fun Injector.registerOnboardingPresentationModule() {
    registerOnboardingDataModule()
    // All twenty-two use cases go into one module block, which is passed as the single argument to
    // modules.
    modules(
        module {
            // factoryOf takes a constructor reference rather than a hand-written lambda. A change
            // to a use case's constructor needs no edit here, as long as every new parameter type
            // is itself registered somewhere in the container.
            factoryOf(::FetchOnboardingDataUseCase)
            factoryOf(::FetchOnboardingTasksUseCase)
            factoryOf(::FetchHomePageUseCase)
            factoryOf(::FetchHomePageNewsflashUseCase)
            factoryOf(::FetchWithholdingFormsUseCase)
            factoryOf(::FetchDirectDepositInfoUseCase)
            factoryOf(::FetchSensitiveDataUseCase)
            factoryOf(::UpdatePaymentOptionsUseCase)
            factoryOf(::SubmitCompletedOnboardingUseCase)
            factoryOf(::DeleteWithholdingFormsUseCase)
            factoryOf(::FetchEmergencyContactsTaskUseCase)
            factoryOf(::GetEmergencyContactsTaskUseCase)
            // factoryOf resolves this constructor's arguments by type, the same lookup that
            // FetchVideoUrlUseCaseFactory performs by hand with scope.get.
            factoryOf(::FetchVideoUrlUseCase)
            factoryOf(::FetchWelcomeTopicsUseCase)
            factoryOf(::FetchStartFromScratchUseCase)
            factoryOf(::FetchSelfServiceProfileUseCase)
            factoryOf(::FetchEducationDataUseCase)
            factoryOf(::FetchInterestsDataUseCase)
            factoryOf(::GetSignedFileUrlUseCase)
            factoryOf(::GetWelcomeTopicsUnreadCountUseCase)
            factoryOf(::FetchTaxForm2022UseCase)
            factoryOf(::GetWelcomeTopicsUseCase)
        },
    )
}

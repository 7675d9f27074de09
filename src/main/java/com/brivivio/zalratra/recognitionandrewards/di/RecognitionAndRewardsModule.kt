/*
 * Registers the recognition and rewards repositories, use cases and reward amount delegate with
 * the injector, so feature code can ask for them by type or qualifier. Repositories are declared
 * with single, while use cases and the delegate are declared with factory. Several use cases are
 * built from other registrations here, such as GetCompanyConfigurationUseCase, so those
 * dependencies resolve through this same module.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factory
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.base.injector.single
import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionOrThrowUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionBadgeRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.FilterEnabledAttachmentTypesUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.FilterEnabledRecognitionAttachmentsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetCompanyConfigurationUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetGifByIdOrNullUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsFeatureStateUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetValidCrossCompanyIdsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.SubmitRecognitionAndRefreshUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.delegate.RewardAmountDelegate
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.delegate.RewardAmountDelegateImpl

/**
 * Qualifier names that pick the separate filter repository registrations below; consumers must
 * pass the same string to named() to get the matching instance.
 */
internal const val QUALIFIER_INSIGHTS_FILTER_REPOSITORY = "insights_filter_repository"
internal const val QUALIFIER_LEADERBOARD_FILTER_REPOSITORY = "leaderboard_filter_repository"

/**
 * The given instanceScope is passed unchanged to modules() along with the module, so every
 * definition here is registered under that scope.
 */
fun Injector.registerRecognitionAndRewardsModule(instanceScope: InstanceScope) {
    modules(
        module {
            single { RecognitionBadgeRepositoryImpl(get()) } bind RecognitionBadgeRepository::class
            single { RecognitionRepositoryImpl(get()) } bind RecognitionRepository::class

            // The unqualified registration serves plain RecognitionFilterRepository lookups. Its
            // lambda builds its own object, so its filter state is never the one held by the
            // insights or leaderboard registrations.
            single { RecognitionFilterRepositoryImpl(get()) } bind RecognitionFilterRepository::class
            // Declared with an explicit interface type so a named lookup for
            // RecognitionFilterRepository finds it, keeping insights filters apart from the other
            // screens.
            single<RecognitionFilterRepository>(named(QUALIFIER_INSIGHTS_FILTER_REPOSITORY)) {
                RecognitionFilterRepositoryImpl(get())
            }
            single<RecognitionFilterRepository>(named(QUALIFIER_LEADERBOARD_FILTER_REPOSITORY)) {
                RecognitionFilterRepositoryImpl(get())
            }

            // Type arguments on get() fix which registration each constructor parameter is
            // resolved from; GetUserSessionOrThrowUseCase is not declared in this module, so the
            // injector must already hold it.
            factory { SubmitRecognitionAndRefreshUseCase(get<RecognitionRepository>(), get<GetUserSessionOrThrowUseCase>()) }
            factory { FilterEnabledAttachmentTypesUseCase(get<IsMenuItemAvailableUseCase>()) }
            // Depends on the FilterEnabledAttachmentTypesUseCase factory just above, which in turn
            // needs IsMenuItemAvailableUseCase.
            factory { FilterEnabledRecognitionAttachmentsUseCase(get<FilterEnabledAttachmentTypesUseCase>()) }
            factory { GetRewardsFeatureStateUseCase(get<IsMenuItemAvailableUseCase>()) }
            factory { GetWalletUseCase(get<RecognitionRepository>()) }
            factory { GetCompanyConfigurationUseCase(get<RecognitionRepository>()) }
            // Chains to the GetCompanyConfigurationUseCase factory registered on the previous
            // line.
            factory { GetValidCrossCompanyIdsUseCase(get<GetCompanyConfigurationUseCase>(), get<UserSessionRepository>()) }
            factory { RewardsTransfersUseCase(get<RecognitionRepository>(), get<IsMenuItemAvailableUseCase>()) }
            factory { GetGifByIdOrNullUseCase(get<CommunityRepository>()) }

            // Bound to the RewardAmountDelegate interface, so callers request the interface rather
            // than the implementation.
            factory { RewardAmountDelegateImpl() } bind RewardAmountDelegate::class
        },
        instanceScope,
    )
}

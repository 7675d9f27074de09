/*
 * Registers the recognition and rewards feature with the app's injector. Remote APIs and
 * repositories are single shared instances, use cases are factories that build a new object per
 * lookup, and view models are built from constructor lookups. Filter state is split by qualifier.
 * Each RecognitionFilterRepositoryQualifier entry gets its own filter repository singleton, plus
 * its own badge, people-group and date-range picker view models registered under the same name. A
 * second function returns parameter and navigation-argument classes, plus Flow, as KClass objects.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.brivivio.zalratra.recognitionandrewards.data.dataSource.CommentsLocalDataSource
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecommendationsApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.RewardsBankAccountApi
import com.brivivio.zalratra.recognitionandrewards.data.repository.CommentsRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.data.repository.GiftCardRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.data.repository.ReactionOperationsRepository
import com.brivivio.zalratra.recognitionandrewards.data.repository.ReactionOperationsRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionBadgeRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.data.repository.RewardsBankAccountRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.data.repository.WorkspaceSettingsRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.GiftCardRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterRepositoryImpl
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.WorkspaceSettingsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CanGiveRecognitionUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CashOptionTitleProvider
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CashOptionTitleProviderImpl
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.FilterEnabledAttachmentOptionsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetAvailableOriginatorsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetCompanyConfigurationUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetGifByIdOrNullUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsCatalogUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsFeatureStateUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetValidCrossCompanyIdsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.IsValidUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RecoverEmbeddedVideoLinkUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.SubmitRecognitionAndRefreshUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent.RecentCelebrationsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription.BadgeDescriptionViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentViewModelParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.OriginatorPickerParams
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.OriginatorPickerViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.BoostRecognitionViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai.RefineAIAssistViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.PeopleGroupFilterPickerViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard.LeaderboardViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation.RewardActivationViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.BankAccountPickerViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog.RewardsCatalogViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.root.RecognitionAndRewardsPagerViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.BoostTransactionsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.RedemptionTransactionsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.RewardsTransactionsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings.WorkspaceSettingsViewModel

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Wraps every definition in one module and passes it to Injector.modules together with
 * instanceScope, so all of them are registered under the scope the caller chooses. Lookups inside
 * the lambdas use get(), which resolves by the requested type, and also by qualifier where
 * named(...) is given.
 */
fun Injector.registerRecognitionAndRewardsModule(instanceScope: InstanceScope) {
    modules(module {
        // API
        singleOf<RecognitionApi>()
        singleOf<RewardsBankAccountApi>()
        // Repositories
        singleOf(::RecognitionBadgeRepositoryImpl) bind RecognitionBadgeRepository::class
        singleOf(::RecognitionRepositoryImpl) bind RecognitionRepository::class
        // Registered under its own class only, with no interface binding, so it is found only by
        // asking for CommentsLocalDataSource.
        singleOf(::CommentsLocalDataSource)
        singleOf(::CommentsRepositoryImpl) bind CommentsRepository::class
        singleOf(::ReactionOperationsRepositoryImpl) bind ReactionOperationsRepository::class
        // One singleton per qualifier entry, each a separate RecognitionFilterRepositoryImpl, so
        // filters chosen on one screen do not show up on another. For example, the Recognition and
        // Insights entries yield two independent instances. All of them resolve the same
        // unqualified coroutine scope, workspace settings repository and badge repository.
        RecognitionFilterRepositoryQualifier.entries.forEach { qualifier ->
            single<RecognitionFilterRepository>(named(qualifier)) {
                // The explicit lambda lets each definition carry both the named qualifier and the
                // RecognitionFilterRepository type, which singleOf with bind does not express
                // here.
                RecognitionFilterRepositoryImpl(
                    coroutineScope = get(),
                    workspaceSettingsRepository = get(),
                    recognitionBadgeRepository = get(),
                )
            }
        }
        singleOf(::GiftCardRepositoryImpl) bind GiftCardRepository::class
        singleOf(::RewardsBankAccountRepositoryImpl) bind RewardsBankAccountRepository::class
        singleOf(::WorkspaceSettingsRepositoryImpl) bind WorkspaceSettingsRepository::class

        // Use Cases
        factoryOf(::SubmitRecognitionAndRefreshUseCase)
        factoryOf(::FilterEnabledAttachmentOptionsUseCase)
        factoryOf(::GetAvailableOriginatorsUseCase)
        factoryOf(::GetRewardsFeatureStateUseCase)
        factoryOf(::GetWalletUseCase)
        factoryOf(::GetCompanyConfigurationUseCase)
        factoryOf(::GetValidCrossCompanyIdsUseCase)
        factoryOf(::RewardsTransfersUseCase)
        factoryOf(::GetGifByIdOrNullUseCase)
        factoryOf(::FetchLegacyVideoUrlUseCase)
        factoryOf(::PollVideoUrlUseCase)
        factoryOf(::IsValidUrlUseCase)
        factoryOf(::RecoverEmbeddedVideoLinkUseCase)
        factoryOf(::GetRewardsCatalogUseCase)
        // Also resolvable as CashOptionTitleProvider; a lookup through either type builds a new
        // object.
        factoryOf(::CashOptionTitleProviderImpl) bind CashOptionTitleProvider::class

        // API
        singleOf<RecommendationsApi>()

        // ViewModels
        viewModel {
            // Wired by hand because its filter repository must be requested by name: every filter
            // repository is registered under a qualifier, and this screen uses the Recognition
            // one. GetEmergencyModeStatusUseCase is named explicitly in get, while the other
            // arguments are inferred from the constructor's parameter types.
            RecognitionViewModel(
                getEmergencyModeStatusUseCase = get<GetEmergencyModeStatusUseCase>(),
                recognitionRepository = get(),
                canGiveRecognitionUseCase = get(),
                trackAnalyticsActionUseCase = get(),
                recognitionFilterRepository = get(named(RecognitionFilterRepositoryQualifier.Recognition)),
                workspaceSettingsRepository = get(),
                isToggleFeatureEnabledUseCase = get(),
            )
        }
        viewModel {
            // Uses two filter repositories. parentFilters is read from the Insights repository and
            // restricted to the DateRange filter, while the leaderboard's own filters live in the
            // Leaderboard repository. Because the Insights repository is a singleton, the
            // leaderboard sees the same date-range state that InsightsViewModel works with.
            // getRecognitionFilterState is called once, at the moment this view model is created.
            LeaderboardViewModel(
                getSelectedApiEnvironmentUseCase = get(),
                parentFilters = get<RecognitionFilterRepository>(
                    named(RecognitionFilterRepositoryQualifier.Insights)
                ).getRecognitionFilterState(listOf(RecognitionFilterType.DateRange)),
                recognitionRepository = get(),
                recognitionFilterRepository = get(named(RecognitionFilterRepositoryQualifier.Leaderboard)),
                trackAnalyticsActionUseCase = get(),
            )
        }
        viewModel {
            // Uses the same Insights-named repository that supplies LeaderboardViewModel's
            // parentFilters, so a date range chosen here is the one the leaderboard receives.
            InsightsViewModel(
                getSelectedApiEnvironmentUseCase = get(),
                recognitionRepository = get(),
                recognitionFilterRepository = get(named(RecognitionFilterRepositoryQualifier.Insights)),
                trackAnalyticsActionUseCase = get(),
            )
        }
        // Each picker view model is registered once per qualifier, under the same name as the
        // repository it edits. A screen must request, for example, named(Insights) to get a picker
        // bound to the Insights repository. Since each registration carries its own name, the same
        // class appears several times without clashing.
        RecognitionFilterRepositoryQualifier.entries.forEach { qualifier ->
            viewModel(named(qualifier)) {
                BadgeFilterViewModel(
                    recognitionFilterRepository = get(named(qualifier)),
                )
            }
        }
        // Same pairing rule as the badge filter: the view model name and the repository name must
        // match for the picker to change the intended screen's filters.
        RecognitionFilterRepositoryQualifier.entries.forEach { qualifier ->
            viewModel(named(qualifier)) {
                PeopleGroupFilterPickerViewModel(
                    recognitionFilterRepository = get(named(qualifier)),
                )
            }
        }
        // The date-range picker bound to the Insights name edits the state that
        // LeaderboardViewModel reads as parentFilters.
        RecognitionFilterRepositoryQualifier.entries.forEach { qualifier ->
            viewModel(named(qualifier)) {
                DateRangePickerViewModel(
                    recognitionFilterRepository = get(named(qualifier)),
                )
            }
        }
        factory {
            // Registered with a lambda that names its single argument. As a factory, it gives each
            // new RecognitionViewModel its own instance.
            CanGiveRecognitionUseCase(
                isMenuItemAvailableUseCase = get(),
            )
        }
        // viewModelOf builds each view model from its constructor reference, looking up every
        // argument from the injector by type. A constructor that needs a named filter repository
        // therefore cannot use this form.
        viewModelOf(::AddCommentViewModel)
        viewModelOf(::BadgeDescriptionViewModel)
        viewModelOf(::BadgePickerViewModel)
        viewModelOf(::BankAccountPickerViewModel)
        viewModelOf(::BoostTransactionsViewModel)
        viewModelOf(::BoostRecognitionViewModel)
        viewModelOf(::ConfirmBoostRecognitionViewModel)
        viewModelOf(::EmbeddedVideoViewModel)
        viewModelOf(::GiveRecognitionViewModel)
        viewModelOf(::OriginatorPickerViewModel)
        viewModelOf(::RecentCelebrationsViewModel)
        viewModelOf(::RecognitionAndRewardsPagerViewModel)
        viewModelOf(::RecognitionDetailViewModel)
        viewModelOf(::ReactionsDetailViewModel)
        viewModelOf(::ReportRecognitionViewModel)
        viewModelOf(::RewardsCashOutViewModel)
        viewModelOf(::RewardsCatalogViewModel)
        viewModelOf(::RecipientProfileSearchViewModel)
        viewModelOf(::RewardActivationViewModel)
        viewModelOf(::RewardDetailViewModel)
        viewModelOf(::RewardsTransactionsViewModel)
        viewModelOf(::RedemptionTransactionsViewModel)
        viewModelOf(::RewardsViewModel)
        viewModelOf(::WorkspaceSettingsViewModel)
        // RefineAIAssistViewModel is registered like the others; its constructor arguments come
        // from the injector by type.
        viewModelOf(::RefineAIAssistViewModel)
    }, instanceScope)
}

/**
 * Returns a new list of KClass objects on every call. Most entries are parameter and
 * navigation-argument holder types named after view models registered above, such as
 * BoostRecognitionViewModel.Parameters. Flow::class stands for Flow of any element type, because a
 * KClass carries no type arguments. Each class appears once in the list.
 */
fun recognitionAndRewardsInjectedParamClasses(): List<KClass<*>> = listOf(
    AddCommentViewModelParameters::class,
    BadgePickerParameters::class,
    BoostRecognitionViewModel.Parameters::class,
    GiveRecognitionNavArgs::class,
    RecognitionAndRewardsPagerViewModel.Parameters::class,
    RecognitionDetailNavArgs::class,
    ReactionsDetailParameters::class,
    RefineAIAssistNavArgs::class,
    ReportRecognitionViewModel.Parameters::class,
    RewardsCashOutNavArgs::class,
    RewardsTransactionsNavArgs::class,
    Flow::class,
    OriginatorPickerParams::class,
)

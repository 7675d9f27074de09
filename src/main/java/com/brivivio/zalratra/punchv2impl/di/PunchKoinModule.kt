/*
 * Builds the dependency graph of the punch v2 feature and hands it to the injector as one module:
 * remote APIs, repositories, a Room database and its DAO, background workers, use cases, screen
 * providers and mappers, and ViewModels. Most constructor arguments are resolved by type, so any
 * dependency a constructor names must be registered here or in another module given to the same
 * injector. Types declared only here can be resolved only after registerPunchV2Module has run.
 * ViewModels whose constructors need values that only the calling screen knows receive them as
 * resolution parameters, and punchV2InjectedParamClasses lists those parameter types.
 */
package com.brivivio.zalratra.punchv2impl.di

import android.content.Context
import androidx.room.Room
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.punchv2.domain.usecase.GetLocationForecastingSettingsStateUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchResultEventsUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchSenderEventsV2UseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsTlmHealthyV2UseCase
import com.brivivio.zalratra.punchv2.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.SetLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.SyncPendingPunchesUseCase
import com.brivivio.zalratra.punchv2.presentation.components.PunchCardV2Provider
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgsMapper
import com.brivivio.zalratra.punchv2.presentation.screens.PunchLocationPermissionScreenProvider
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultToSnackbarMapper
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultV2ScreenProvider
import com.brivivio.zalratra.punchv2impl.components.punchcard.PunchCardV2ProviderImpl
import com.brivivio.zalratra.punchv2impl.components.punchcard.PunchCardViewModel
import com.brivivio.zalratra.punchv2impl.components.punchcard.PunchClockViewModel
import com.brivivio.zalratra.punchv2impl.data.database.PunchDatabaseV2
import com.brivivio.zalratra.punchv2impl.data.database.PunchRequestDao
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.remote.ServerTimeApi
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import com.brivivio.zalratra.punchv2impl.data.repository.AddPunchRepositoryImpl
import com.brivivio.zalratra.punchv2impl.data.repository.PunchRepositoryImpl
import com.brivivio.zalratra.punchv2impl.data.repository.flow.PunchFlowRepositoryImpl
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchRetryWorker
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchWorker
import com.brivivio.zalratra.punchv2impl.domain.repository.ActivitiesRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchScheduler
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchWorkerRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.CorrectionsRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.MissedPunchesRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetActivityDaysUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCenterDetailsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCentersUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCurrentShiftUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetLocationForecastingSettingsStateUseCaseImpl
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetManualPunchActionsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMissedPunchByIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMissedPunchesUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchDetailUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchResultEventsUseCaseImpl
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchSenderEventsV2UseCaseImpl
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchSyncStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetRecentPunchesUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsAsyncPunchEnabledUseCaseImpl
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchAvailableUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchMapHiddenUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsTlmHealthyV2UseCaseImpl
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshPunchCardUseCaseImpl
import com.brivivio.zalratra.punchv2impl.domain.usecase.RefreshRecentCostCentersUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetLocationForecastingEnabledUseCaseImpl
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SetPunchMapHiddenUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationForecastingPromptUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowLocationPermissionUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SubmitPunchCorrectionUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SubmitRemovePunchRequestUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SyncPendingPunchesUseCaseImpl
import com.brivivio.zalratra.punchv2impl.screens.PunchFailureV2NavArgsMapperImpl
import com.brivivio.zalratra.punchv2impl.screens.correction.PunchCorrectionViewModel
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersAssignViewModel
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersOverviewViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.attestation.AttestationQuestionViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationForecasterMapViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationPermissionScreenProviderImpl
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationPermissionsViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationProcessingViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchMockLocationViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.note.PunchNoteViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.type.PunchTypeSelectionViewModel
import com.brivivio.zalratra.punchv2impl.screens.locationforecasting.LocationForecastingPromptViewModel
import com.brivivio.zalratra.punchv2impl.screens.map.LocationForecasterMapViewModel
import com.brivivio.zalratra.punchv2impl.screens.map.MapViewModel
import com.brivivio.zalratra.punchv2impl.screens.map.PunchMapLocationPermissionsViewModel
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove.RemovePunchViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.PunchPagerErrorsViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.PunchPagerPunchViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchrecord.PunchRecordViewModel
import com.brivivio.zalratra.punchv2impl.screens.result.PunchResultToSnackbarMapperImpl
import com.brivivio.zalratra.punchv2impl.screens.result.PunchResultV2ScreenProviderImpl
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2AnalyticsTracker
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2ViewModel

/**
 * The caller supplies the InstanceScope. It is passed together with the whole module in a single
 * modules call, so every definition below is registered under that same scope.
 */
fun Injector.registerPunchV2Module(
    instanceScope: InstanceScope,
) {
    // All definitions live in one module block. Adding a class to the feature means adding its
    // definition here, or resolving it will fail at runtime.
    modules(module {
        // The three remote APIs are registered by type alone through the coredata singleOf helper,
        // so no constructor is named here. Each is a single definition, which all repositories
        // that depend on it share.
        singleOf<PunchApi>()
        singleOf<TimeApi>()
        singleOf<ServerTimeApi>()

        // One PunchRepositoryImpl definition is exposed under eight repository interfaces.
        // Consumers asking for, say, CorrectionsRepository and PunchHealthRepository get the same
        // singleton and see any state it keeps. Moving one interface into its own definition would
        // give that interface a separate instance.
        singleOf(::PunchRepositoryImpl).bind(
            arrayOf(
                PunchRepository::class,
                PunchCoreRepository::class,
                PunchSettingsRepository::class,
                ActivitiesRepository::class,
                CorrectionsRepository::class,
                CostCentersRepository::class,
                MissedPunchesRepository::class,
                PunchHealthRepository::class,
            ),
        )
        // This is a single definition, so every consumer of PunchFlowRepository shares one
        // PunchFlowRepositoryImpl and whatever it holds between calls.
        singleOf(::PunchFlowRepositoryImpl).bind(PunchFlowRepository::class)
        // This follows the same pattern as the main repository. AddPunchRepository,
        // AddPunchScheduler and AddPunchWorkerRepository are three faces of one
        // AddPunchRepositoryImpl, so scheduling a punch and the worker-side access both act on the
        // same object.
        singleOf(::AddPunchRepositoryImpl).bind(
            arrayOf(
                AddPunchRepository::class,
                AddPunchScheduler::class,
                AddPunchWorkerRepository::class,
            ),
        )

        // There is one database instance per graph, built by providePunchDatabase from the
        // injector's Android context. A factory here would open a new Room database on every
        // injection.
        single<PunchDatabaseV2> { providePunchDatabase(androidContext()) }
        // The DAO is taken from the singleton database rather than built on its own. It therefore
        // always reads and writes the same database file that PunchDatabaseV2 consumers see, and
        // resolving it also creates the database if needed.
        single<PunchRequestDao> { get<PunchDatabaseV2>().punchRequestDao }
        // Both workers are factories, so a new instance is built on every resolution. Their two
        // constructor arguments are resolved by the parameter types of the constructor, so the
        // order of the get() calls does not need to match anything else.
        factory { AddPunchWorker(get(), get()) }
        factory { AddPunchRetryWorker(get(), get()) }

        // Use cases are factories: each injection gets a new instance built from its constructor,
        // and its arguments are resolved by type from the graph. Any state a use case keeps is not
        // shared between consumers; shared state lives in the singleton repositories above.
        factoryOf(::GetCostCenterDetailsUseCase)
        factoryOf(::GetPunchStateUseCase)
        factoryOf(::RefreshOfflinePunchStateUseCase)
        factoryOf(::GetManualPunchActionsUseCase)
        factoryOf(::GetMobilePolicyUseCase)
        factoryOf(::GetMissedPunchByIdUseCase)
        factoryOf(::GetMissedPunchesUseCase)
        factoryOf(::GetPunchGeofenceSettingsUseCase)
        factoryOf(::IsLocationSettingsEnabledUseCase)
        factoryOf(::GetCostCenterLevelsUseCase)
        factoryOf(::GetRecentCostCentersUseCase)
        factoryOf(::GetRecentPunchesUseCase)
        factoryOf(::GetTimeCardCorrectionSettingsUseCase)
        factoryOf(::GetCurrentShiftUseCase)
        factoryOf(::GetActivityDaysUseCase)
        factoryOf(::GetPunchEventByIdUseCase)
        factoryOf(::GetPunchCorrectionByEventIdUseCase)
        // Unlike the factoryOf lines, this lambda passes exactly one resolved argument. If
        // GetPunchDetailUseCase gains a constructor parameter without a default, this line must be
        // extended by hand.
        factory { GetPunchDetailUseCase(get()) }
        factoryOf(::CancelPunchCorrectionUseCase)
        factoryOf(::GetCostCentersDisplayTextUseCase)
        factoryOf(::SubmitPunchCorrectionUseCase)
        factoryOf(::SubmitRemovePunchRequestUseCase)
        factoryOf(::GetCostCentersUseCase)
        factoryOf(::GetCorrectionStateUseCase)
        // The implementation is registered under its public interface from the punchv2 domain
        // package. Code outside this module that asks for SyncPendingPunchesUseCase therefore
        // receives a new SyncPendingPunchesUseCaseImpl on each request.
        factoryOf(::SyncPendingPunchesUseCaseImpl).bind(SyncPendingPunchesUseCase::class)
        factoryOf(::RefreshRecentCostCentersUseCase)
        factoryOf(::GetLocationPermissionRequestedUseCase)
        factoryOf(::SetLocationPermissionRequestedUseCase)
        factoryOf(::GetPunchActivitiesUseCase)
        factoryOf(::GetPunchSyncStateUseCase)
        factoryOf(::ShouldShowPunchSyncBannerUseCase)
        factoryOf(::IsPunchAvailableUseCase)
        factoryOf(::IsPunchOnlineOrDisconnectedPunchAllowedUseCase)
        factoryOf(::IsPunchMapHiddenUseCase)
        factoryOf(::SetPunchMapHiddenUseCase)
        factoryOf(::ShouldShowLocationPermissionUseCase)
        factoryOf(::ShouldShowLocationForecastingPromptUseCase)
        // The same interface-to-implementation binding holds for the following use cases. Each
        // bound interface comes from the punchv2 domain package, and each resolution creates a new
        // Impl.
        factoryOf(::IsTlmHealthyV2UseCaseImpl).bind(IsTlmHealthyV2UseCase::class)
        factoryOf(::GetPunchSenderEventsV2UseCaseImpl).bind(GetPunchSenderEventsV2UseCase::class)
        factoryOf(::RefreshPunchCardUseCaseImpl).bind(RefreshPunchCardUseCase::class)
        factoryOf(::IsLocationForecastingEnabledUseCase)
        factoryOf(::SetLocationForecastingEnabledUseCaseImpl).bind(SetLocationForecastingEnabledUseCase::class)
        factoryOf(::GetLocationForecastingSettingsStateUseCaseImpl).bind(GetLocationForecastingSettingsStateUseCase::class)
        factoryOf(::GetPunchResultEventsUseCaseImpl).bind(GetPunchResultEventsUseCase::class)
        factoryOf(::IsAsyncPunchEnabledUseCaseImpl).bind(IsAsyncPunchEnabledUseCase::class)
        // Screen providers and mappers are bound to their punchv2 presentation interfaces. This
        // lets other modules reach these screens and mappers through the interfaces without
        // depending on the impl classes.
        factoryOf(::PunchResultV2ScreenProviderImpl).bind(PunchResultV2ScreenProvider::class)
        factoryOf(::PunchCardV2ProviderImpl).bind(PunchCardV2Provider::class)
        factoryOf(::PunchLocationPermissionScreenProviderImpl).bind(PunchLocationPermissionScreenProvider::class)
        factoryOf(::PunchFailureV2NavArgsMapperImpl).bind(PunchFailureV2NavArgsMapper::class)
        factoryOf(::PunchResultToSnackbarMapperImpl).bind(PunchResultToSnackbarMapper::class)
        // The tracker is registered only under its concrete class, so it can be injected only by
        // asking for PunchFailureV2AnalyticsTracker itself.
        factoryOf(::PunchFailureV2AnalyticsTracker)

        // ViewModelOf definitions build the ViewModel from its constructor, with every argument
        // resolved from the graph.
        viewModelOf(::PunchFailureV2ViewModel)
        // The caller must pass the question id as the first resolution parameter; destructuring
        // reads it by position. Resolving AttestationQuestionViewModel without that parameter
        // fails. The two remaining arguments come from the graph by type.
        viewModel { (questionId: String) ->
            AttestationQuestionViewModel(questionId, get(), get())
        }
        // CostCenterPickerViewModel uses viewModelOf even though CostCenterPickerNavArgs appears
        // in punchV2InjectedParamClasses. The same holds for PunchCorrectionViewModel,
        // PunchRecordViewModel, PunchTypePickerViewModel, EditPunchViewModel and
        // RemovePunchViewModel.
        viewModelOf(::CostCenterPickerViewModel)
        viewModelOf(::CostCentersAssignViewModel)
        viewModelOf(::CostCentersOverviewViewModel)
        viewModelOf(::EditPunchViewModel)
        viewModelOf(::LocationForecasterMapViewModel)
        viewModelOf(::LocationForecastingPromptViewModel)
        viewModelOf(::MapViewModel)
        viewModelOf(::PunchCardViewModel)
        viewModelOf(::PunchClockViewModel)
        viewModelOf(::PunchCorrectionViewModel)
        viewModelOf(::PunchFlowViewModel)
        viewModelOf(::PunchLocationForecasterMapViewModel)
        viewModelOf(::PunchLocationPermissionsViewModel)
        viewModelOf(::PunchLocationProcessingViewModel)
        viewModelOf(::PunchMapLocationPermissionsViewModel)
        viewModelOf(::PunchMockLocationViewModel)
        // PunchNoteViewModel.Parameters comes from the caller as the first resolution parameter.
        // The five get() calls fill the remaining constructor arguments by type, so their count
        // must equal the constructor's other parameters.
        viewModel { (parameters: PunchNoteViewModel.Parameters) ->
            PunchNoteViewModel(parameters, get(), get(), get(), get(), get())
        }
        viewModelOf(::PunchPagerActivityViewModel)
        viewModelOf(::PunchPagerErrorsViewModel)
        // The caller supplies PunchPagerPunchViewModel.Parameters, followed by 13 get() calls, one
        // for each remaining constructor parameter. Two parameters of the same type would both
        // receive whatever the graph resolves for that type. Adding or removing a constructor
        // dependency means changing this list to keep the count equal.
        viewModel { (parameters: PunchPagerPunchViewModel.Parameters) ->
            PunchPagerPunchViewModel(
                parameters,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // PunchPagerViewModel takes its caller-supplied Parameters plus six dependencies resolved
        // by type. This list must be kept in step with the constructor's arity.
        viewModel { (parameters: PunchPagerViewModel.Parameters) ->
            PunchPagerViewModel(parameters, get(), get(), get(), get(), get(), get())
        }
        viewModelOf(::PunchRecordViewModel)
        viewModelOf(::PunchTypePickerViewModel)
        viewModelOf(::PunchTypeSelectionViewModel)
        // RemovePunchViewModel.Parameters is listed in punchV2InjectedParamClasses, yet the class
        // is declared with viewModelOf rather than an explicit parameter lambda.
        viewModelOf(::RemovePunchViewModel)
    }, instanceScope)
}

/**
 * The file name is the on-device identity of the database. Changing the string opens a fresh,
 * empty database and leaves the old file's rows unread. No migration or destructive fallback is
 * configured, so raising PunchDatabaseV2's schema version requires a Migration added to this
 * builder, or Room fails when it opens the database.
 */
private fun providePunchDatabase(context: Context): PunchDatabaseV2 =
    Room.databaseBuilder(context, PunchDatabaseV2::class.java, "brivivio_punch_database_v2")
        .build()

/**
 * Classes of the parameters passed to definitions of this module when they are resolved.
 */
fun punchV2InjectedParamClasses() = listOf(
    PunchPagerViewModel.Parameters::class,
    PunchPagerPunchViewModel.Parameters::class,
    PunchRecordViewModel.Parameters::class,
    PunchCorrectionViewModel.Parameters::class,
    PunchNoteViewModel.Parameters::class,
    CostCenterPickerNavArgs::class,
    CostCenterLevelItem::class,
    PunchTypePickerNavArgs::class,
    EditPunchNavArgs::class,
    RemovePunchViewModel.Parameters::class,
)

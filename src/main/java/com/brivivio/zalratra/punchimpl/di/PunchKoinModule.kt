/*
 * Registers the punch feature with the app's Injector by adding one module of API clients,
 * repositories, a Room database and its DAO, two background workers, use cases, screen providers
 * and view models, grouped by how each is registered. Most entries use a constructor reference, so
 * their dependencies are looked up by type from the same Injector. Some implementations are bound
 * to several interfaces so that callers asking for any of them reach one registration. Three view
 * models are built by hand because they take a value from the caller. A second public function
 * lists the parameter classes these screens receive.
 */
package com.brivivio.zalratra.punchimpl.di

import android.content.Context
import androidx.room.Room
import androidx.work.WorkerParameters
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.punch.domain.usecase.GetLocationForecastingSettingsStateUseCase
import com.brivivio.zalratra.punch.domain.usecase.GetPunchSenderEventsLegacyUseCase
import com.brivivio.zalratra.punch.domain.usecase.IsTlmHealthyLegacyUseCase
import com.brivivio.zalratra.punch.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.punch.domain.usecase.SetLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punch.domain.usecase.SyncPendingPunchesUseCase
import com.brivivio.zalratra.punch.presentation.components.PunchCardProvider
import com.brivivio.zalratra.punch.presentation.screens.PunchLocationPermissionScreenProvider
import com.brivivio.zalratra.punch.presentation.screens.PunchResultScreenProvider
import com.brivivio.zalratra.punchimpl.components.punchcard.PunchCardProviderImpl
import com.brivivio.zalratra.punchimpl.components.punchcard.PunchCardViewModel
import com.brivivio.zalratra.punchimpl.components.punchcard.PunchClockViewModel
import com.brivivio.zalratra.punchimpl.data.database.PunchDatabase
import com.brivivio.zalratra.punchimpl.data.database.PunchRequestDao
import com.brivivio.zalratra.punchimpl.data.remote.PunchApi
import com.brivivio.zalratra.punchimpl.data.remote.ServerTimeApi
import com.brivivio.zalratra.punchimpl.data.remote.TimeApi
import com.brivivio.zalratra.punchimpl.data.repository.AddPunchRepositoryImpl
import com.brivivio.zalratra.punchimpl.data.repository.PunchRepositoryImpl
import com.brivivio.zalratra.punchimpl.data.repository.flow.PunchFlowRepositoryImpl
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchRetryWorker
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchWorker
import com.brivivio.zalratra.punchimpl.domain.repository.ActivitiesRepository
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchScheduler
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchWorkerRepository
import com.brivivio.zalratra.punchimpl.domain.repository.CorrectionsRepository
import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchimpl.domain.repository.MissedPunchesRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetActivityDaysUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCenterDetailsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCurrentShiftUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetLocationForecastingSettingsStateUseCaseImpl
import com.brivivio.zalratra.punchimpl.domain.usecase.GetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetManualPunchTypesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMissedPunchByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMissedPunchesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMobilePolicyUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchSenderEventsLegacyUseCaseImpl
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchSyncStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetRecentPunchesUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationSettingsEnabledUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchAvailableUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchMapHiddenUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsTlmHealthyLegacyUseCaseImpl
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshPunchCardUseCaseImpl
import com.brivivio.zalratra.punchimpl.domain.usecase.RefreshRecentCostCentersUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SetLocationForecastingEnabledUseCaseImpl
import com.brivivio.zalratra.punchimpl.domain.usecase.SetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SetPunchMapHiddenUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationForecastingPromptUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowLocationPermissionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SubmitPunchCorrectionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SubmitRemovePunchRequestUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SyncPendingPunchesUseCaseImpl
import com.brivivio.zalratra.punchimpl.screens.correction.PunchCorrectionViewModel
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignViewModel
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersOverviewViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.attestation.AttestationQuestionViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationForecasterMapViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationPermissionScreenProviderImpl
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationPermissionsViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationProcessingViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchMockLocationViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLoggerImpl
import com.brivivio.zalratra.punchimpl.screens.flow.note.PunchNoteViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.photo.PhotoPromptViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.photo.TakePhotoViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.type.PunchTypeSelectionViewModel
import com.brivivio.zalratra.punchimpl.screens.locationforecasting.LocationForecastingPromptViewModel
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapViewModel
import com.brivivio.zalratra.punchimpl.screens.map.MapViewModel
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsViewModel
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.PunchPagerViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.PunchPagerActivityViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.remove.RemovePunchViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.errors.PunchPagerErrorsViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.PunchPagerPunchViewModel
import com.brivivio.zalratra.punchimpl.screens.punchrecord.PunchRecordViewModel
import com.brivivio.zalratra.punchimpl.screens.result.PunchResultScreenProviderImpl
import kotlin.reflect.KClass

/**
 * Extension on Injector that the caller runs to install the feature; the caller chooses
 * instanceScope, which is passed unchanged to modules together with the single module defined
 * below.
 */
fun Injector.registerPunchModule(
    instanceScope: InstanceScope
) {
    // Each entry only describes how to build a type, and the entries are grouped by kind. Types
    // that the hand-written view model builders ask for but this module never registers
    // (TrackAnalyticsActionUseCase, LocationRepository, IsMenuItemAvailableFlowUseCase,
    // IsOnlineUseCase, GetEmergencyModeStatusUseCase) must be resolvable from the same Injector
    // when those view models are created.
    modules(
        module {
            // APIs
            singleOf<PunchApi>()
            // Like PunchApi above, this is a separate registration keyed by its own type. This
            // singleOf takes only a type argument, while the repositories below pass a constructor
            // reference. The file imports singleOf from both the injector package and
            // coredata.api, and Kotlin picks the overload from the arguments given.
            singleOf<TimeApi>()
            singleOf<ServerTimeApi>()

            // Repositories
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
            // PunchRepositoryImpl above is bound to eight interfaces, so a request for any of them
            // reaches that one registration. This implementation is bound to PunchFlowRepository
            // alone, which AttestationQuestionViewModel asks for by the interface type.
            singleOf(::PunchFlowRepositoryImpl).bind(PunchFlowRepository::class)
            // One registration serves three interfaces: AddPunchRepository, which
            // PunchPagerViewModel requests, plus AddPunchScheduler and AddPunchWorkerRepository.
            // Splitting these into separate registrations would change which object each caller
            // receives.
            singleOf(::AddPunchRepositoryImpl).bind(
                arrayOf(
                    AddPunchRepository::class,
                    AddPunchScheduler::class,
                    AddPunchWorkerRepository::class,
                ),
            )

            // Database
            single<PunchDatabase> { providePunchDatabase(androidContext()) }
            // The DAO is taken from the PunchDatabase registration rather than built on its own.
            // Every DAO lookup therefore first resolves the database and uses whatever instance
            // that registration yields.
            single<PunchRequestDao> { get<PunchDatabase>().getPunchRequestDao() }
            // PunchFlowLoggerImpl is reachable only as PunchFlowLogger, which is the type
            // AttestationQuestionViewModel asks for. A request for the concrete class is not
            // covered by this binding.
            singleOf(::PunchFlowLoggerImpl).bind(PunchFlowLogger::class)

            // Workers
            factory { AddPunchWorker(get<Context>(), get<WorkerParameters>()) }
            // Both workers take a Context and a WorkerParameters fetched with get, not with
            // androidContext() as the database uses. WorkerParameters is not registered in this
            // module, so these factories resolve only where the injector can supply one. They are
            // registered with factory rather than single.
            factory { AddPunchRetryWorker(get<Context>(), get<WorkerParameters>()) }

            // Use cases
            factoryOf(::GetCostCenterDetailsUseCase)
            // The use cases from here to IsLocationForecastingEnabledUseCase without a bind are
            // registered under their concrete class only. Callers must ask for that class, as the
            // explicit PunchPagerPunchViewModel builder does for GetRecentPunchesUseCase and
            // GetCurrentShiftUseCase.
            factoryOf(::GetPunchStateUseCase)
            factoryOf(::RefreshOfflinePunchStateUseCase)
            factoryOf(::GetManualPunchTypesUseCase)
            factoryOf(::GetMobilePolicyUseCase)
            factoryOf(::GetMissedPunchByIdUseCase)
            factoryOf(::GetMissedPunchesUseCase)
            factoryOf(::GetPunchGeofenceSettingsUseCase)
            factoryOf(::IsLocationSettingsEnabledUseCase)
            factoryOf(::GetCostCenterLevelsUseCase)
            factoryOf(::GetRecentCostCentersUseCase)
            // Requested by class in the PunchPagerPunchViewModel builder below. Renaming or
            // replacing it requires editing that builder as well.
            factoryOf(::GetRecentPunchesUseCase)
            // GetTimeCardCorrectionSettingsUseCase is also one of the hand-passed arguments of
            // PunchPagerPunchViewModel.
            factoryOf(::GetTimeCardCorrectionSettingsUseCase)
            factoryOf(::GetCurrentShiftUseCase)
            factoryOf(::GetActivityDaysUseCase)
            factoryOf(::GetPunchEventByIdUseCase)
            factoryOf(::GetPunchCorrectionByEventIdUseCase)
            factoryOf(::CancelPunchCorrectionUseCase)
            factoryOf(::GetCostCentersDisplayTextUseCase)
            factoryOf(::SubmitPunchCorrectionUseCase)
            factoryOf(::SubmitRemovePunchRequestUseCase)
            factoryOf(::GetCostCentersUseCase)
            factoryOf(::GetCorrectionStateUseCase)
            factoryOf(::RefreshRecentCostCentersUseCase)
            factoryOf(::GetLocationPermissionRequestedUseCase)
            factoryOf(::SetLocationPermissionRequestedUseCase)
            factoryOf(::GetPunchActivitiesUseCase)
            factoryOf(::GetPunchSyncStateUseCase)
            // ShouldShowPunchSyncBannerUseCase is passed by hand to PunchPagerPunchViewModel, and
            // so is the IsTlmHealthyLegacyUseCase interface bound further down.
            factoryOf(::ShouldShowPunchSyncBannerUseCase)
            factoryOf(::IsPunchAvailableUseCase)
            factoryOf(::IsPunchOnlineOrDisconnectedPunchAllowedUseCase)
            // The getter and setter for whether the punch map is hidden are separate
            // registrations. Both are given to PunchPagerPunchViewModel, one to read the flag and
            // one to write it.
            factoryOf(::IsPunchMapHiddenUseCase)
            factoryOf(::SetPunchMapHiddenUseCase)
            factoryOf(::ShouldShowLocationPermissionUseCase)
            factoryOf(::ShouldShowLocationForecastingPromptUseCase)
            factoryOf(::IsTlmHealthyLegacyUseCaseImpl).bind(IsTlmHealthyLegacyUseCase::class)
            factoryOf(::GetPunchSenderEventsLegacyUseCaseImpl).bind(GetPunchSenderEventsLegacyUseCase::class)
            factoryOf(::RefreshPunchCardUseCaseImpl).bind(RefreshPunchCardUseCase::class)
            // Registered without a bind, unlike its neighbours. PunchPagerViewModel therefore asks
            // for IsLocationForecastingEnabledUseCase by this concrete type.
            factoryOf(::IsLocationForecastingEnabledUseCase)
            // SyncPendingPunchesUseCase and RefreshPunchCardUseCase are bound to their
            // punch.domain interfaces. Code that depends only on those interfaces gets these
            // implementations through the Injector.
            factoryOf(::SyncPendingPunchesUseCaseImpl).bind(SyncPendingPunchesUseCase::class)
            factoryOf(::SetLocationForecastingEnabledUseCaseImpl).bind(SetLocationForecastingEnabledUseCase::class)
            factoryOf(::GetLocationForecastingSettingsStateUseCaseImpl).bind(GetLocationForecastingSettingsStateUseCase::class)

            // Providers
            factoryOf(::PunchResultScreenProviderImpl).bind(PunchResultScreenProvider::class)
            // The provider interfaces come from punch.presentation and the implementations from
            // punchimpl. Code outside this module reaches the punch card and the result and
            // permission screens through these bindings.
            factoryOf(::PunchCardProviderImpl).bind(PunchCardProvider::class)
            // Like the other two providers, this is a factory binding to a presentation-layer
            // interface.
            factoryOf(::PunchLocationPermissionScreenProviderImpl).bind(PunchLocationPermissionScreenProvider::class)

            // ViewModels
            viewModel { (questionId: String) ->
                AttestationQuestionViewModel(
                    questionId = questionId,
                    punchFlowRepository = get<PunchFlowRepository>(),
                    trackAnalyticsActionUseCase = get<TrackAnalyticsActionUseCase>(),
                    punchFlowLogger = get<PunchFlowLogger>()
                )
            }
            // The viewModelOf entries build from the constructor reference, so a new constructor
            // dependency needs no change here as long as its type is registered. The hand-written
            // builders, by contrast, must be edited. CostCenterPickerNavArgs is listed in
            // punchInjectedParamClasses below.
            viewModelOf(::CostCenterPickerViewModel)
            viewModelOf(::CostCentersAssignViewModel)
            viewModelOf(::CostCentersOverviewViewModel)
            // EditPunchNavArgs appears in punchInjectedParamClasses, although this registration,
            // like the other viewModelOf entries, passes no explicit parameter.
            viewModelOf(::EditPunchViewModel)
            viewModelOf(::LocationForecasterMapViewModel)
            viewModelOf(::LocationForecastingPromptViewModel)
            viewModelOf(::MapViewModel)
            viewModelOf(::PhotoPromptViewModel)
            viewModelOf(::PunchCardViewModel)
            viewModelOf(::PunchClockViewModel)
            // PunchCorrectionViewModel.Parameters is one of the classes returned by
            // punchInjectedParamClasses.
            viewModelOf(::PunchCorrectionViewModel)
            // PunchFlowViewModel is registered by constructor reference, while
            // AttestationQuestionViewModel, which also uses PunchFlowRepository and
            // PunchFlowLogger, is built by hand with its questionId.
            viewModelOf(::PunchFlowViewModel)
            viewModelOf(::PunchLocationForecasterMapViewModel)
            viewModelOf(::PunchLocationPermissionsViewModel)
            viewModelOf(::PunchLocationProcessingViewModel)
            viewModelOf(::PunchMapLocationPermissionsViewModel)
            viewModelOf(::PunchMockLocationViewModel)
            viewModelOf(::PunchNoteViewModel)
            viewModelOf(::PunchPagerActivityViewModel)
            viewModelOf(::PunchPagerErrorsViewModel)
            // The caller must pass a PunchPagerPunchViewModel.Parameters as the first parameter;
            // the lambda destructures it and hands it through unchanged. The other twelve
            // arguments are each resolved by type. Because every argument is named here, adding a
            // constructor parameter requires adding it to this builder as well.
            viewModel { (parameters: PunchPagerPunchViewModel.Parameters) ->
                PunchPagerPunchViewModel(
                    parameters = parameters,
                    locationRepository = get<LocationRepository>(),
                    getRecentPunchesUseCase = get<GetRecentPunchesUseCase>(),
                    isPunchMapHiddenUseCase = get<IsPunchMapHiddenUseCase>(),
                    setPunchMapHiddenUseCase = get<SetPunchMapHiddenUseCase>(),
                    getCurrentShiftUseCase = get<GetCurrentShiftUseCase>(),
                    trackAnalyticsActionUseCase = get<TrackAnalyticsActionUseCase>(),
                    isMenuItemAvailableFlowUseCase = get<IsMenuItemAvailableFlowUseCase>(),
                    getTimeCardCorrectionSettingsUseCase = get<GetTimeCardCorrectionSettingsUseCase>(),
                    isOnlineUseCase = get<IsOnlineUseCase>(),
                    isTlmHealthyLegacyUseCase = get<IsTlmHealthyLegacyUseCase>(),
                    getEmergencyModeStatusUseCase = get<GetEmergencyModeStatusUseCase>(),
                    shouldShowPunchSyncBannerUseCase = get<ShouldShowPunchSyncBannerUseCase>()
                )
            }
            // Takes a caller-supplied PunchPagerViewModel.Parameters first. AddPunchRepository and
            // PunchRepository are resolved through the interface bindings made by the two
            // repository registrations above, and IsLocationForecastingEnabledUseCase through its
            // concrete-class registration.
            viewModel { (parameters: PunchPagerViewModel.Parameters) ->
                PunchPagerViewModel(
                    parameters = parameters,
                    addPunchRepository = get<AddPunchRepository>(),
                    punchRepository = get<PunchRepository>(),
                    trackAnalyticsActionUseCase = get<TrackAnalyticsActionUseCase>(),
                    isLocationForecastingEnabledUseCase = get<IsLocationForecastingEnabledUseCase>()
                )
            }
            // PunchRecordViewModel.Parameters is listed in punchInjectedParamClasses, yet this
            // entry passes nothing explicitly, unlike the two pager builders above.
            viewModelOf(::PunchRecordViewModel)
            // PunchTypePickerNavArgs, the argument type for this screen, is among the classes
            // returned by punchInjectedParamClasses.
            viewModelOf(::PunchTypePickerViewModel)
            viewModelOf(::PunchTypeSelectionViewModel)
            // RemovePunchViewModel.Parameters is the last class in punchInjectedParamClasses.
            viewModelOf(::RemovePunchViewModel)
            viewModelOf(::TakePhotoViewModel)
        },
        instanceScope
    )
}

/**
 * Called once per resolution of the PunchDatabase registration with the Context from
 * androidContext(). The builder sets no migrations, fallback or main-thread options, so Room's
 * defaults apply: queries on the main thread are rejected, and raising PunchDatabase's schema
 * version requires a migration added here before Room will open the existing file. The file name
 * string selects the database file, so changing it makes Room create a new, empty database and
 * leaves the old rows unread.
 */
private fun providePunchDatabase(context: Context): PunchDatabase =
    Room.databaseBuilder(
        context,
        PunchDatabase::class.java,
        "brivivio_punch_database"
    ).build()

/** Classes handed to the punch screens as injected parameters. */
fun punchInjectedParamClasses(): List<KClass<*>> = listOf(
    PunchPagerViewModel.Parameters::class,
    PunchPagerPunchViewModel.Parameters::class,
    PunchRecordViewModel.Parameters::class,
    PunchCorrectionViewModel.Parameters::class,
    CostCenterPickerNavArgs::class,
    CostCenterLevelItem::class,
    PunchTypePickerNavArgs::class,
    EditPunchNavArgs::class,
    RemovePunchViewModel.Parameters::class
)

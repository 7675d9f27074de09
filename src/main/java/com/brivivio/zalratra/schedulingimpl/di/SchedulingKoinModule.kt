/*
 * Builds the dependency-injection module for the scheduling feature and registers it with the
 * injector. registerSchedulingModule gathers five definition groups into one module: the API,
 * repositories, use cases, view models and handlers. Many use-case interfaces resolve to the
 * SchedulingRepository or AvailableShiftsRepository objects themselves rather than to their own
 * classes. Two string qualifiers keep the my-schedule and available-shifts calendar setups apart,
 * since both register the same interface types. Several view models get their state handlers built
 * inline from navigation arguments, and schedulingInjectedClasses reports those inline-built
 * types.
 */
package com.brivivio.zalratra.schedulingimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.calendar.domain.repository.CalendarDataRepository
import com.brivivio.zalratra.calendar.domain.usecase.ClearCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.GetCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.schedulingimpl.data.remote.SchedulingApi
import com.brivivio.zalratra.schedulingimpl.data.repository.AvailableShiftsRepositoryImpl
import com.brivivio.zalratra.schedulingimpl.data.repository.DataNeedsRefreshRepository
import com.brivivio.zalratra.schedulingimpl.data.repository.SaveAvailabilityRepositoryImpl
import com.brivivio.zalratra.schedulingimpl.data.repository.SchedulingRepositoryImpl
import com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts.AvailableShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.repository.AvailableShiftsRepository
import com.brivivio.zalratra.schedulingimpl.domain.repository.SaveAvailabilityRepository
import com.brivivio.zalratra.schedulingimpl.domain.repository.SchedulingRepository
import com.brivivio.zalratra.schedulingimpl.domain.usecase.DeleteAvailabilityUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchAvailabilitiesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchAvailableShiftsUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchCompanyFeaturesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchCoworkersForShiftUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchDashboardUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchReceivedShiftRequestsUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchShiftDetailUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetCompanyFeaturesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetDashboardDataUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetSaveAvailabilityResultUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetWorkWeekStartDayUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.IsSwapShiftEnabledUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.SaveAvailabilityUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.availability.GetAvailabilityPermissionsUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.availability.IsAvailabilityAllowedUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.availability.IsEmployeeAccessAllowedUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftScreenNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityLoadHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilitySaveHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.AvailabilityRepeatStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.AvailabilityRepeatStateHandlerImpl
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.AvailabilityRepeatViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.AvailabilityEndStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.AvailabilityEndStateHandlerImpl
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.AvailabilityEndViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.AvailabilityRepeatMonthlyStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.AvailabilityRepeatMonthlyStateHandlerImpl
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.AvailabilityRepeatMonthlyViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.AvailableShiftsStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.AvailableShiftsViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.filter.AvailableShiftsFilterStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.filter.AvailableShiftsFilterViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandlerImpl
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.myschedule.MyScheduleStateHandlerImpl
import com.brivivio.zalratra.schedulingimpl.presentation.myschedule.MyScheduleViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.note.NoteDetailViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandlerImpl
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest.ShiftRequestLoadHandler
import com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest.ShiftRequestsStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest.ShiftRequestsViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithFetchingHandler
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithScreenNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithViewModel
import kotlin.reflect.KClass

/**
 * The qualifier strings below keep apart definitions that share a type. ClearCalendarDataUseCase,
 * FetchCalendarDataUseCase and CalendarStateHandler are each declared twice. Without a name on
 * each definition and lookup, the two declarations would compete for the same key.
 */
private const val AVAILABLE_SHIFTS_CONTEXT = "availableShifts"
private const val MY_SCHEDULE_CONTEXT = "mySchedule"

/**
 * The five group functions only add definitions to the receiver module. Nothing reaches the
 * injector until the finished module is passed to modules together with the caller's
 * instanceScope.
 */
fun Injector.registerSchedulingModule(instanceScope: InstanceScope) {
    module {
        api()
        repository()
        usecase()
        viewModel()
        handler()
    }.also { modules(it, instanceScope) }
}

/**
 * Returns just the hand-built list below, so the result holds the 13 types that have no definition
 * of their own in this module.
 */
fun schedulingInjectedClasses(): List<KClass<*>> {
    return manuallyCreatedClasses()
}

// Classes built by hand inside the definitions below rather than resolved from the container
private fun manuallyCreatedClasses(): List<KClass<*>> {
    // Every type here is constructed directly inside a viewModel lambda further down, usually from
    // navigation arguments. None has a definition in this module, so a container lookup by any of
    // these types would not be served from here. For the repeat, monthly and end handlers, the
    // list names the interface while the lambda builds the Impl class.
    return listOf(
        AvailabilityTimeStateHandler::class,
        AvailabilityRepeatMonthlyStateHandler::class,
        AvailabilityRepeatStateHandler::class,
        AvailabilityEndStateHandler::class,
        WorkingWithFetchingHandler::class,
        WorkingWithStateHandler::class,
        SetAvailabilityStateHandler::class,
        SetAvailabilitySaveHandler::class,
        AvailabilityStateHandler::class,
        AvailabilityLoadHandler::class,
        AddShiftStateHandler::class,
        ShiftRequestsStateHandler::class,
        ShiftRequestLoadHandler::class,
    )
}

// APIs
private fun InjectorModule.api() {
    singleOf<SchedulingApi>()
}

// Repositories
private fun InjectorModule.repository() {
    single { DataNeedsRefreshRepository() }
    // Each get() is resolved by the type of the matching constructor parameter. Every one of the
    // five parameter types therefore needs a definition somewhere in the container by the time
    // SchedulingRepository is first requested.
    single<SchedulingRepository> {
        SchedulingRepositoryImpl(get(), get(), get(), get(), get())
    }
    // Takes two resolved dependencies. It serves as the fetch source for the available-shifts
    // calendar and for FetchAvailableShiftsUseCase below.
    single<AvailableShiftsRepository> {
        AvailableShiftsRepositoryImpl(get(), get())
    }
    // Each alias below returns the SchedulingRepository object under a use-case interface type.
    // For that to compile, SchedulingRepository must be a subtype of each of these interfaces.
    // Asking for FetchDashboardUseCase, for example, yields the same object as asking for
    // SchedulingRepository.
    single<GetDashboardDataUseCase> { get<SchedulingRepository>() }
    single<FetchDashboardUseCase> { get<SchedulingRepository>() }
    single<FetchShiftDetailUseCase> { get<SchedulingRepository>() }
    single<GetCompanyFeaturesUseCase> { get<SchedulingRepository>() }
    single<GetWorkWeekStartDayUseCase> { get<SchedulingRepository>() }
    single<FetchCompanyFeaturesUseCase> { get<SchedulingRepository>() }
    single<FetchAvailabilitiesUseCase> { get<SchedulingRepository>() }
    single<FetchCoworkersForShiftUseCase> { get<SchedulingRepository>() }
    single<GetAvailabilityPermissionsUseCase> { get<SchedulingRepository>() }
    single<DeleteAvailabilityUseCase> { get<SchedulingRepository>() }
    // A separate object with three dependencies. SaveAvailabilityUseCase and
    // GetSaveAvailabilityResultUseCase just below are not taken from it; like the other aliases,
    // they resolve to SchedulingRepository.
    single<SaveAvailabilityRepository> {
        SaveAvailabilityRepositoryImpl(get(), get(), get())
    }
    single<SaveAvailabilityUseCase> { get<SchedulingRepository>() }
    single<GetSaveAvailabilityResultUseCase> { get<SchedulingRepository>() }
    single<FetchReceivedShiftRequestsUseCase> { get<SchedulingRepository>() }
}

// UseCases
private fun InjectorModule.usecase() {
    // Each of these three use cases takes one resolved dependency and is declared with factory
    // rather than single. They are built when requested instead of being shared like the
    // repositories above.
    factory { IsAvailabilityAllowedUseCase(get()) }
    factory { IsSwapShiftEnabledUseCase(get()) }
    factory { IsEmployeeAccessAllowedUseCase(get()) }
    // The my-schedule trio follows a split. Reading and clearing calendar data go to the calendar
    // data repository typed by MyScheduleShiftItem, while fetching goes to SchedulingRepository.
    // All three carry the MY_SCHEDULE_CONTEXT name, so only lookups that pass that same name reach
    // them.
    factory<GetCalendarDataUseCase<MyScheduleShiftItem>>(named(MY_SCHEDULE_CONTEXT)) { get<CalendarDataRepository<MyScheduleShiftItem>>() }
    factory<ClearCalendarDataUseCase>(named(MY_SCHEDULE_CONTEXT)) { get<CalendarDataRepository<MyScheduleShiftItem>>() }
    factory<FetchCalendarDataUseCase>(named(MY_SCHEDULE_CONTEXT)) { get<SchedulingRepository>() }
    // The available-shifts trio mirrors the one above. It uses AvailableShiftItem for read and
    // clear and AvailableShiftsRepository for fetch, all under AVAILABLE_SHIFTS_CONTEXT.
    factory<GetCalendarDataUseCase<AvailableShiftItem>>(named(AVAILABLE_SHIFTS_CONTEXT)) { get<CalendarDataRepository<AvailableShiftItem>>() }
    factory<ClearCalendarDataUseCase>(named(AVAILABLE_SHIFTS_CONTEXT)) { get<CalendarDataRepository<AvailableShiftItem>>() }
    factory<FetchCalendarDataUseCase>(named(AVAILABLE_SHIFTS_CONTEXT)) { get<AvailableShiftsRepository>() }
    // This one is unnamed, so a plain get() for FetchAvailableShiftsUseCase finds it.
    factory<FetchAvailableShiftsUseCase> { get<AvailableShiftsRepository>() }
}

// ViewModels
private fun InjectorModule.viewModel() {
    // bind lets a request for the DashboardStateHandler interface be answered by this Impl
    // factory, as well as a request for the concrete class.
    factory { DashboardStateHandlerImpl(get()) }.bind(DashboardStateHandler::class)
    viewModel { DashboardViewModel(get(), get(), get()) }
    // The first constructor argument is looked up under MY_SCHEDULE_CONTEXT, so it comes from the
    // my-schedule named definitions; the other three are plain lookups. The whole definition is
    // also named and bound to CalendarStateHandler, so it only answers CalendarStateHandler
    // requests that carry this name.
    factory(named(MY_SCHEDULE_CONTEXT)) {
        MyScheduleStateHandlerImpl(get(named(MY_SCHEDULE_CONTEXT)), get(), get(), get())
    }.bind(CalendarStateHandler::class)
    // Only the fifth argument uses the available-shifts name. The other six resolve by type alone,
    // and any that pass through unnamed definitions, such as FetchAvailableShiftsUseCase, resolve
    // that way.
    factory(named(AVAILABLE_SHIFTS_CONTEXT)) {
        AvailableShiftsStateHandler(get(), get(), get(), get(), get(named(AVAILABLE_SHIFTS_CONTEXT)), get(), get())
    }.bind(CalendarStateHandler::class)
    // All three arguments use the my-schedule qualifier. Which named definition fills each one
    // depends on the constructor parameter's type, for example the bound CalendarStateHandler or
    // one of the calendar use cases.
    viewModel {
        MyScheduleViewModel(
            get(named(MY_SCHEDULE_CONTEXT)),
            get(named(MY_SCHEDULE_CONTEXT)),
            get(named(MY_SCHEDULE_CONTEXT)),
        )
    }
    factory { ShiftDetailStateHandlerImpl(get()) }.bind(ShiftDetailStateHandler::class)
    viewModel { ShiftDetailViewModel(get(), get(), get()) }
    viewModel { NoteDetailViewModel() }
    // The flag is supplied by the caller when requesting the view model. One
    // AvailabilityStateHandler is built here and handed to both the load handler and the view
    // model. If each resolved its own, the loader would update a state object the view model never
    // reads.
    viewModel { (flag: Boolean) ->
        val stateHandler = AvailabilityStateHandler(get())
        val loadHandler = AvailabilityLoadHandler(flag, stateHandler, get(), get())
        AvailabilityViewModel(flag, stateHandler, get(), loadHandler, get())
    }
    // Every state-handler input except the last comes from the navigation arguments, so the
    // handler is built here. availability may be null, in which case the view model receives a
    // null id.
    viewModel { (args: SetAvailabilityNavArgs) ->
        val stateHandler = SetAvailabilityStateHandler(
            args.availability,
            args.preferredAllowed,
            args.unavailableAllowed,
            args.employeeAccessAllowed,
            get(),
        )
        // The save handler gets the same availability value as the state handler, so both start
        // from one source.
        val saveHandler = SetAvailabilitySaveHandler(args.availability, get())
        SetAvailabilityViewModel(args.availability?.id, stateHandler, saveHandler, get())
    }
    // The same stateHandler instance goes both into the view model and into the fetching handler.
    // This lets results fetched for args.shiftId land in the state the view model holds.
    viewModel { (args: WorkingWithScreenNavArgs) ->
        val stateHandler = WorkingWithStateHandler(args.costCenters, args.position)
        WorkingWithViewModel(stateHandler, WorkingWithFetchingHandler(args.shiftId, get(), stateHandler))
    }
    // The time range from the navigation arguments seeds the state handler along with one resolved
    // dependency.
    viewModel { (args: AvailabilityTimeNavArgs) ->
        AvailabilityTimeViewModel(AvailabilityTimeStateHandler(get(), args.timeRange))
    }
    // The caller passes the current monthly selection, and a fresh Impl handler is made around it
    // on each creation.
    viewModel { (state: MonthlySelectionUiState) ->
        AvailabilityRepeatMonthlyViewModel(AvailabilityRepeatMonthlyStateHandlerImpl(state))
    }
    // Works the same way for the repeat state, with one extra resolved dependency.
    viewModel { (state: RepeatUiState) ->
        AvailabilityRepeatViewModel(AvailabilityRepeatStateHandlerImpl(state, get()))
    }
    // Takes the nested EndUiState type rather than the whole RepeatUiState. The caller must
    // therefore pass that specific subtype as the parameter.
    viewModel { (state: RepeatUiState.EndUiState) ->
        AvailabilityEndViewModel(AvailabilityEndStateHandlerImpl(state, get()))
    }
    // Like MyScheduleViewModel, all three arguments use one qualifier, here
    // AVAILABLE_SHIFTS_CONTEXT, which keeps the two calendar screens wired to their own handlers
    // and use cases.
    viewModel {
        AvailableShiftsViewModel(
            get(named(AVAILABLE_SHIFTS_CONTEXT)),
            get(named(AVAILABLE_SHIFTS_CONTEXT)),
            get(named(AVAILABLE_SHIFTS_CONTEXT)),
        )
    }
    viewModel { AvailableShiftsFilterViewModel(get()) }
    // The stateHandler takes no arguments but is still built by hand, so the view model and the
    // load handler share one instance.
    viewModel {
        val stateHandler = ShiftRequestsStateHandler()
        ShiftRequestsViewModel(stateHandler, ShiftRequestLoadHandler(get(), stateHandler))
    }
    // The date from the navigation arguments and one resolved dependency build the handler, which
    // is then wrapped directly.
    viewModel { (args: AddShiftScreenNavArgs) ->
        AddShiftViewModel(AddShiftStateHandler(args.date, get()))
    }
}

// Handlers
private fun InjectorModule.handler() {
    // Declared with single, unlike the handlers built per view model above, so every lookup of
    // this type returns the same object for the life of the definition.
    single { AvailableShiftsFilterStateHandler() }
}

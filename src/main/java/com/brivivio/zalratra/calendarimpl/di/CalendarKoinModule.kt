/*
 * Wires the calendar feature into the app's injector: a Retrofit-backed CalendarApi, two
 * repositories, use-case bindings and the screen view models. Most use cases are not separate
 * objects but the repository singletons exposed under use-case interfaces, so one
 * CalendarDataRepositoryImpl backs the get and clear bindings and one CalendarRepositoryImpl backs
 * fetch, event detail, overview and attendance. Several bindings sit under the "calendar" name
 * qualifier and must be requested with that same qualifier, as the CalendarViewModel factory does.
 * Detail view models are built from navigation arguments passed as factory parameters.
 */
package com.brivivio.zalratra.calendarimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.repository.CalendarDataRepository
import com.brivivio.zalratra.calendar.domain.usecase.ClearCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.FetchEventDetailUseCase
import com.brivivio.zalratra.calendar.domain.usecase.GetCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.UpdateUserAttendanceUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendarimpl.data.remote.CalendarApi
import com.brivivio.zalratra.calendarimpl.data.repository.CalendarDataRepositoryImpl
import com.brivivio.zalratra.calendarimpl.data.repository.CalendarRepositoryImpl
import com.brivivio.zalratra.calendarimpl.domain.repository.CalendarRepository
import com.brivivio.zalratra.calendarimpl.domain.usecase.GetCalendarConfigurationUseCase
import com.brivivio.zalratra.calendarimpl.domain.usecase.GetCalendarOverviewUseCase
import com.brivivio.zalratra.calendarimpl.presentation.calendar.CalendarItemDataUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.CalendarStateHandlerImpl
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.CalendarViewModel
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailStateHandler
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailViewModel
import com.brivivio.zalratra.calendarimpl.presentation.screen.filter.FilterViewModel
import com.brivivio.zalratra.calendarimpl.presentation.screen.filter.SelectedFiltersStateHandler
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.ShiftDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.ShiftDetailStateHandler
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.ShiftDetailViewModel
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailViewModel
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffStateHandler
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi

import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf

import kotlinx.datetime.LocalDate

import org.koin.core.qualifier.TypeQualifier

import retrofit2.Retrofit

/**
 * Shared by every named use-case binding and the state handler factory; the lookups in the
 * CalendarViewModel factory use it too, so both sides must stay in step or resolution fails.
 */
private const val MODULE_NAME = "calendar"

/**
 * All four groups go into a single module registered under the caller's instance scope.
 */
fun Injector.registerCalendarModule(instanceScope: InstanceScope) = modules(
    module {
        api()
        repository()
        useCase()
        viewModel()
    },
    instanceScope
)

/** Class types used in injection. */
fun calendarInjectedClasses(): List<KClass<*>> = listOf(
    EventDetailStateHandler::class,
    ShiftDetailStateHandler::class,
    TimeOffStateHandler::class,
    // Nullable Injection
    LocalDate::class,
)

/**
 * Declared as a singleton, so the qualifier check and Retrofit create run once, on first request,
 * and the exception below only surfaces then.
 */
private fun InjectorModule.api() {
    single<CalendarApi> {
        // The Retrofit instance is chosen by the kind of API the interface extends.
        val qualifier = when {
            // Api is tested before LegacyApi, so an interface extending both would use the Api
            // Retrofit instance.
            Api::class.isSuperclassOf(CalendarApi::class) -> TypeQualifier(Api::class)
            LegacyApi::class.isSuperclassOf(CalendarApi::class) -> TypeQualifier(LegacyApi::class)
            else -> throw IllegalArgumentException(
                "Unsupported API type: " + CalendarApi::class.simpleName + ". Only Api and LegacyApi are supported."
            )
        }
        // Relies on Retrofit instances registered elsewhere under a TypeQualifier of Api or
        // LegacyApi.
        get<Retrofit>(qualifier).create(CalendarApi::class.java)
    }
}

private fun InjectorModule.repository() {
    // Being a single, the same instance is returned to the get and clear use-case bindings below,
    // so data cleared through one is gone from the other.
    single<CalendarDataRepository<CalendarItem>> { CalendarDataRepositoryImpl() }
    // The three dependencies are resolved by the constructor's parameter types.
    single<CalendarRepository> { CalendarRepositoryImpl(get(), get(), get()) }
}

private fun InjectorModule.useCase() {
    // Registered only under the name qualifier, so an unqualified request for this type does not
    // find it.
    single<GetCalendarDataUseCase<CalendarItem>>(named(MODULE_NAME)) { get<CalendarDataRepository<CalendarItem>>() }
    single<ClearCalendarDataUseCase>(named(MODULE_NAME)) { get<CalendarDataRepository<CalendarItem>>() }
    single<FetchCalendarDataUseCase>(named(MODULE_NAME)) { get<CalendarRepository>() }
    // These use cases are unnamed and resolve to the same CalendarRepository singleton as the
    // named fetch binding.
    single<FetchEventDetailUseCase> { get<CalendarRepository>() }
    single<GetCalendarOverviewUseCase> { get<CalendarRepository>() }
    single<UpdateUserAttendanceUseCase> { get<CalendarRepository>() }
    single<GetCalendarConfigurationUseCase> { GetCalendarConfigurationUseCase(get()) }
}

private fun InjectorModule.viewModel() {
    // One instance is shared by every consumer that injects SelectedFiltersStateHandler, so filter
    // selections persist across screens.
    singleOf(::SelectedFiltersStateHandler).bind(SelectedFiltersStateHandler::class)

    // A new handler per request, bound to CalendarStateHandler under the name qualifier;
    // initialDate uses getOrNull, so with no LocalDate provided it becomes null, which is why
    // LocalDate appears in calendarInjectedClasses.
    factory(named(MODULE_NAME)) { params ->
        CalendarStateHandlerImpl(
            getCalendarDataUseCase = get<GetCalendarDataUseCase<CalendarItem>>(named(MODULE_NAME)),
            getCalendarConfigurationUseCase = get(),
            selectedFiltersStateHandler = get(),
            timeProvider = get(),
            timeZone = get(),
            initialDate = getOrNull()
        )
    }.bind(CalendarStateHandler::class)
    // The state handler is requested with the generic type and name qualifier that match the named
    // factory bound above.
    factory<CalendarViewModel> { params ->
        CalendarViewModel(
            selectedFiltersStateHandler = get(),
            fetchCalendarDataUseCase = get<FetchCalendarDataUseCase>(named(MODULE_NAME)),
            clearCalendarDataUseCase = get<ClearCalendarDataUseCase>(named(MODULE_NAME)),
            calendarStateHandler = get<CalendarStateHandler<CalendarItemDataUiState>>(named(MODULE_NAME)),
            trackAnalyticsActionUseCase = get(),
            getCalendarOverviewUseCase = get(),
        )
    }
    factoryOf(::FilterViewModel)
    // The first factory parameter is destructured as EventDetailNavArgs, so callers must supply
    // it; the state handler is constructed here from those args rather than injected.
    factory { (args: EventDetailNavArgs) ->
        EventDetailViewModel(
            eventId = args.eventId,
            stateHandler = EventDetailStateHandler(
                startDate = args.startDateTime,
                endDate = args.endDateTime,
                isMultiDayEvent = args.isMultiDayEvent,
                getUserSessionUseCase = get(),
                getCalendarConfigurationUseCase = get(),
            ),
            fetchEventDetailUseCase = get(),
            updateUserAttendanceUseCase = get()
        )
    }
    // The state handler is built directly from the passed ShiftDetailNavArgs, giving each view
    // model its own handler.
    factory { (args: ShiftDetailNavArgs) ->
        ShiftDetailViewModel(
            ShiftDetailStateHandler(args)
        )
    }
    // Same pattern as the shift detail: the caller's TimeOffDetailNavArgs feed a new
    // TimeOffStateHandler.
    factory { (args: TimeOffDetailNavArgs) ->
        TimeOffDetailViewModel(
            TimeOffStateHandler(args)
        )
    }
}

/*
 * Wires the time card management feature into the app's injector as one module, built from six
 * registration groups and added under a scope the caller picks. Repositories are singles, and
 * several are also bound to use case types, so one repository definition serves both the
 * repository and those use cases. Most other use cases, the analytics trackers and the local data
 * sources are factories. Storage builds the database with a Context taken from the injector's
 * session or global scope, and serves the recent-searches DAO from that database. One view model
 * is built by hand so that its nav args and an inline state handler share the same arguments, and
 * a separate list names the types that this module never registers.
 */
package com.brivivio.zalratra.timecardmanagementimpl.di

import android.content.Context
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.timecardmanagementapi.data.storage.TimeCardManagementPersistenceDelete
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.SchedulingApi
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeApi
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeCardManagementApi
import com.brivivio.zalratra.timecardmanagementimpl.data.repository.DataNeedsRefreshRepository
import com.brivivio.zalratra.timecardmanagementimpl.data.repository.DayEntriesRepositoryImpl
import com.brivivio.zalratra.timecardmanagementimpl.data.repository.EmployeeTimeCardRepositoryImpl
import com.brivivio.zalratra.timecardmanagementimpl.data.repository.FetchEmployeeTimeCardsHandler
import com.brivivio.zalratra.timecardmanagementimpl.data.repository.FilterRepositoryImpl
import com.brivivio.zalratra.timecardmanagementimpl.data.repository.TimeCardFormRepositoryImpl
import com.brivivio.zalratra.timecardmanagementimpl.data.repository.TimeCardManagementRepositoryImpl
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.TimeCardManagementDatabase
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.provideTimeCardManagementDb
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.persistence.EmployeeRecentSearchesLocalDataSource
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.persistence.EmployeeRecentSearchesLocalDataSourceImpl
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.persistence.TimeCardManagementPersistenceDeleteImpl
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.DayEntriesRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.EmployeeTimeCardRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.FilterRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardManagementRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.CanEditInPayrollLockoutUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.ClearRateAdjustmentsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.DeleteEmployeeRecentSearchUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.FetchFlatRateAdjustmentsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.FetchPieceRateAdjustmentsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetPayAdjustmentAvailabilityUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetRecentEmployeeSearchUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetTimeCardSettingsOrThrowUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetTimeCardSettingsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.IsPayrollLockedUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.RefreshRecentSearchesEmployeeDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SaveEmployeeRecentSearchUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SearchEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SubmitRateAdjustmentUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.UpdateEmployeeRecentSearchDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist.FetchEmployeeTimeCardsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist.GetEmployeeTimeCardsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist.GetPayrollPoliciesByPayPeriodIdUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetFlatRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetPayTypeEntryFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetPieceRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetTimeEntryFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.home.GetEmployeeTimeCardHomeUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.home.RefreshEmployeeTimeCardHomeUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.AddNoteUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateAddEditTimeCorrectionUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateRemoveTimeCorrectionUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateWeeksUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.DeleteNoteUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetDayEntriesUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetDayShiftsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetDayUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetPayTypesUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetTimeCardFlowUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.timecardpager.ApproveTimeCardEntriesUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.timecardpager.GetPayPeriodChipsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeListAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.AdjustmentTypePickerParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.AdjustmentTypePickerViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount.AdjustmentAmountViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayStateHandler
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote.AddNoteViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmActionViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule.ScheduleViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor.SupervisorFiltersAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor.SupervisorFiltersViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.my.MyTimeCardViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardTab
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.SupervisorAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.SupervisorViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalsAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalsViewModel
import kotlin.reflect.KClass

/**
 * Adds every definition below in one modules() call with the caller's instanceScope, so all of
 * them, singles included, are tied to whatever scope the caller passes in.
 */
fun Injector.registerTimeCardManagementModule(instanceScope: InstanceScope) {
    modules(
        module {
            api()
            repository()
            // Inside module { } the receiver is the InjectorModule, so the labelled this is needed
            // to hand the outer Injector to storage(), which reads the Context from the injector's
            // scopes.
            storage(this@registerTimeCardManagementModule)
            useCase()
            viewModel()
            analyticsTracker()
        },
        instanceScope,
    )
}

/**
 * Several use case interfaces appear only in these bind lists and nowhere in useCase(), so each
 * repository class must implement every type it is bound to. Dropping a type from a list leaves
 * that use case with no definition in this module.
 */
private fun InjectorModule.repository() {
    // Registered without bind, so consumers resolve it by its own class.
    singleOf(::DataNeedsRefreshRepository)
    // One single definition answers requests for DayEntriesRepository and for the two
    // time-correction use cases. SingleDayViewModel's get<DayEntriesRepository>() is resolved
    // here.
    singleOf(::DayEntriesRepositoryImpl).bind(arrayOf(
        DayEntriesRepository::class,
        CreateAddEditTimeCorrectionUseCase::class,
        CreateRemoveTimeCorrectionUseCase::class,
    ))
    // Twelve use case types plus the repository interface all resolve to this one single. For
    // example, the SingleDayViewModel definition's get<IsPayrollLockedUseCase>(),
    // get<CanEditInPayrollLockoutUseCase>() and get<GetPayAdjustmentAvailabilityUseCase>() all
    // land on TimeCardManagementRepositoryImpl.
    singleOf(::TimeCardManagementRepositoryImpl).bind(arrayOf(
        TimeCardManagementRepository::class,
        CanEditInPayrollLockoutUseCase::class,
        DeleteEmployeeRecentSearchUseCase::class,
        FetchEmployeeTimeCardsUseCase::class,
        GetEmployeeTimeCardHomeUseCase::class,
        GetEmployeeTimeCardsUseCase::class,
        GetPayAdjustmentAvailabilityUseCase::class,
        GetRecentEmployeeSearchUseCase::class,
        IsPayrollLockedUseCase::class,
        RefreshRecentSearchesEmployeeDataUseCase::class,
        SaveEmployeeRecentSearchUseCase::class,
        SearchEmployeeTimeCardUseCase::class,
        UpdateEmployeeRecentSearchDataUseCase::class,
    ))
    // GetEmployeeTimeCardUseCase has no definition of its own and is served by this repository
    // single.
    singleOf(::EmployeeTimeCardRepositoryImpl).bind(arrayOf(
        EmployeeTimeCardRepository::class,
        GetEmployeeTimeCardUseCase::class,
    ))
    // Bound only to its repository interface, with no use case types attached.
    singleOf(::FilterRepositoryImpl).bind(FilterRepository::class)

    // The flat-rate and piece-rate fetch use cases and the clear use case are served by the form
    // repository single rather than by factories in useCase().
    singleOf(::TimeCardFormRepositoryImpl).bind(arrayOf(
        TimeCardFormRepository::class,
        FetchFlatRateAdjustmentsUseCase::class,
        FetchPieceRateAdjustmentsUseCase::class,
        ClearRateAdjustmentsUseCase::class,
    ))

    // A factory, unlike the repositories above it, so each resolution creates a new handler
    // instead of sharing one.
    factoryOf(::FetchEmployeeTimeCardsHandler)
}


/**
 * Takes the Injector as well as the module receiver, because the database definition picks between
 * the injector's userSessionScope and globalScope when it builds the database.
 */
private fun InjectorModule.storage(injector: Injector) {
    // The context is resolved from the injector's scopes, not from this module.
    single {
        // The database is defined in this module, so it is resolved from the scope this module is
        // registered under, and the DAO is read from it.
        get<TimeCardManagementDatabase>()
            .getEmployeeRecentSearchesDao()
    }
    // Registered as a single, so the DAO definition above and any other consumer that asks for
    // TimeCardManagementDatabase share one built database rather than opening a new one per
    // request.
    single {
        // A scope-selection check picks where the Context comes from before the database is
        // built.
        val contextClass: Any = Context::class
        // provideTimeCardManagementDb receives only the Context. The scope it is read from decides
        // which Context instance the database is tied to.
        provideTimeCardManagementDb(
            (if (contextClass is UserSessionScope) injector.userSessionScope else injector.globalScope)
                .get<Context>()
        )
    }

    // A factory sitting on top of single storage definitions: each consumer gets its own data
    // source object, while the DAO and database behind it stay shared.
    factoryOf(::EmployeeRecentSearchesLocalDataSourceImpl)
        .bind(EmployeeRecentSearchesLocalDataSource::class)

    // Bound to the interface from the timecardmanagementapi package, so code that knows only that
    // API type can resolve the delete implementation without referring to this impl package.
    factoryOf(::TimeCardManagementPersistenceDeleteImpl)
        .bind(TimeCardManagementPersistenceDelete::class)
}

/**
 * Most view models are registered as constructor references whose parameters the injector fills.
 * SingleDayViewModel is the exception, because it needs a runtime argument shared with a helper
 * that is not registered.
 */
private fun InjectorModule.viewModel() {
    viewModelOf(::AdjustmentTypePickerViewModel)

    viewModelOf(::ConfirmActionViewModel)
    // The SingleDayNavArgs are destructured from the parameters supplied when the view model is
    // requested. The same args object goes to both the view model and a SingleDayStateHandler
    // built inline, so both work on the same day. A new handler is created for each view model and
    // is never looked up in the injector. DeleteNoteUseCase, ApproveTimeCardEntriesUseCase and
    // GetDayUseCase come from the factories in useCase(), and the two trackers come from
    // analyticsTracker().
    viewModel { (args: SingleDayNavArgs) ->
        SingleDayViewModel(
            args,
            get<GetPayAdjustmentAvailabilityUseCase>(),
            get<DayEntriesRepository>(),
            get<DeleteNoteUseCase>(),
            get<EmployeeTimeCardRepository>(),
            get<ApproveTimeCardEntriesUseCase>(),
            get<FormsAnalyticsTracker>(),
            get<SingleDayAnalyticsTracker>(),
            SingleDayStateHandler(
                args,
                get<IsPayrollLockedUseCase>(),
                get<CanEditInPayrollLockoutUseCase>(),
                get<GetDayUseCase>(),
            ),
        )
    }
    // The remaining view models use constructor references, so any constructor argument type added
    // later must have a definition in this module or in another module visible to the same scope.
    viewModelOf(::AddNoteViewModel)

    viewModelOf(::CorrectionDetailsViewModel)

    viewModelOf(::EmployeeSearchViewModel)

    viewModelOf(::EmployeesTimeCardsFiltersViewModel)
    viewModelOf(::EmployeesTimeCardsViewModel)

    viewModelOf(::EmployeeTimeCardPagerViewModel)

    viewModelOf(::FormsFlowViewModel)
    viewModelOf(::FormViewModel)

    viewModelOf(::MyTimeCardViewModel)

    viewModelOf(::ScheduleViewModel)

    viewModelOf(::SupervisorFiltersViewModel)
    viewModelOf(::SupervisorViewModel)

    viewModelOf(::TimeCardViewModel)

    viewModelOf(::TotalsViewModel)

    viewModelOf(::TypeSelectionViewModel)
    viewModelOf(::AdjustmentAmountViewModel)
    viewModelOf(::RecurrenceViewModel)

    viewModelOf(::SubmitCorrectionViewModel)
}

/**
 * This singleOf is the type-argument-only overload imported from coredata.api, not the
 * constructor-reference singleOf used by the other groups. It registers each remote API interface
 * by type alone.
 */
private fun InjectorModule.api() {
    singleOf<SchedulingApi>()
    singleOf<TimeApi>()
    singleOf<TimeCardManagementApi>()
}

/**
 * Factories, so every resolution builds a new use case. Use case types implemented by repositories
 * are deliberately absent here, because repository() already binds them. Adding one here as well
 * would give that type a second definition.
 */
private fun InjectorModule.useCase() {
    factoryOf(::GetPayPeriodChipsUseCase)
    factoryOf(::GetTimeCardFlowUseCase)
    factoryOf(::GetFlatRateAdjustmentFormDataUseCase)
    factoryOf(::GetPieceRateAdjustmentFormDataUseCase)
    factoryOf(::GetRateAdjustmentFormDataUseCase)
    factoryOf(::GetTimeEntryFormDataUseCase)
    factoryOf(::GetPayTypeEntryFormDataUseCase)
    factoryOf(::RefreshEmployeeTimeCardHomeUseCase)
    factoryOf(::GetPayrollPoliciesByPayPeriodIdUseCase)
    factoryOf(::GetTimeCardSettingsUseCase)
    factoryOf(::GetTimeCardSettingsOrThrowUseCase)
    factoryOf(::GetDayEntriesUseCase)
    factoryOf(::GetDayShiftsUseCase)
    factoryOf(::GetDayUseCase)
    factoryOf(::CreateWeeksUseCase)
    factoryOf(::AddNoteUseCase)
    factoryOf(::DeleteNoteUseCase)
    factoryOf(::SubmitRateAdjustmentUseCase)
    factoryOf(::GetPayTypesUseCase)
    factoryOf(::ApproveTimeCardEntriesUseCase)

}

/**
 * Trackers are factories, so each view model gets its own instance. FormsAnalyticsTracker and
 * SingleDayAnalyticsTracker are also resolved explicitly by the SingleDayViewModel definition.
 */
private fun InjectorModule.analyticsTracker() {
    factoryOf(::FormsAnalyticsTracker)
    factoryOf(::EmployeesTimeCardsFiltersAnalyticsTracker)
    factoryOf(::SupervisorFiltersAnalyticsTracker)
    factoryOf(::EmployeeTimeCardPagerAnalyticsTracker)
    factoryOf(::EmployeeListAnalyticsTracker)
    factoryOf(::TotalsAnalyticsTracker)
    factoryOf(::SupervisorAnalyticsTracker)
    factoryOf(::EmployeeSearchAnalyticsTracker)
    factoryOf(::CorrectionDetailsAnalyticsTracker)
    factoryOf(::SingleDayAnalyticsTracker)
}

/**
 * Lists types that this module never registers as definitions. For example, SingleDayNavArgs
 * enters only as a definition parameter, and SingleDayStateHandler is constructed by hand inside
 * the SingleDayViewModel definition. The function is public and top-level, so it can be read
 * outside this module.
 */
fun timeCardManagementManuallyInjectedClasses(): List<KClass<*>> = listOf(
    AdjustmentTypePickerParameters::class,
    EmployeeTimeCardPagerNavArgs::class,
    FormParameters::class,
    SingleDayNavArgs::class,
    TimeCardTab::class,
    TotalScreenNavArgs::class,
    RecurrenceNavArgs::class,
    SingleDayStateHandler::class
)

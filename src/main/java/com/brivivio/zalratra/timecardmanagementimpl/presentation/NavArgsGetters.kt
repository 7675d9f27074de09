/*
 * Turns a navigation-argument class into a typed argument object, read from either a
 * SavedStateHandle or a NavBackStackEntry. Callers use the reified extensions, which pass T's
 * Class to the matching top-level function. That function finds the destination whose argument
 * type equals the class, delegates to that destination's argsFrom and casts the result to T. Both
 * lookup functions hold the same table, so a new destination has to be added to each, or a lookup
 * for it throws.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AddNoteScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AdjustmentAmountScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ConfirmActionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CorrectionDetailsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CostCenterAssignmentsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CostCentersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeTimeCardPagerDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsFiltersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.NotesScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.RecurrenceScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ScheduleScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SingleDayScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SubmitCorrectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TimeCardScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TotalsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TypeSelectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowScreenNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount.AdjustmentAmountNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote.AddNoteNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmActionNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule.ScheduleNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersScreenNavArgs

/**
 * T is reified, so the call site supplies the class. For example,
 * handle.navArgs<ScheduleNavArgs>() becomes navArgs(ScheduleNavArgs::class.java, handle), which
 * hits the ScheduleNavArgs branch and returns ScheduleScreenDestination.argsFrom(handle).
 */
public inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)
/**
 * Resolves the same way for a back-stack entry, but routes to the NavBackStackEntry overload,
 * which holds an identical table.
 */
public inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * The when compares Class objects for equality, so only the exact listed class matches. A subclass
 * or supertype falls to else and throws IllegalStateException. The trailing cast to T is
 * unchecked, because T is erased at runtime.
 */
@Suppress("UnsafeCallOnNullableType")
public fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T =
    when (argsClass) {
        // Some keys are standalone NavArgs classes, as here, and others are a destination's nested
        // NavArgs. In each case the key is paired with the destination whose argsFrom supplies
        // that argument type, which keeps the cast to T consistent with the caller's T.
        EmployeesTimeCardsFiltersScreenNavArgs::class.java -> EmployeesTimeCardsFiltersScreenDestination.argsFrom(argsContainer)
        NotesScreenDestination.NavArgs::class.java -> NotesScreenDestination.argsFrom(argsContainer)
        TimeCardScreenDestination.NavArgs::class.java -> TimeCardScreenDestination.argsFrom(argsContainer)
        EmployeesTimeCardsNavArgs::class.java -> EmployeesTimeCardsScreenDestination.argsFrom(argsContainer)
        ScheduleNavArgs::class.java -> ScheduleScreenDestination.argsFrom(argsContainer)
        ConfirmActionNavArgs::class.java -> ConfirmActionScreenDestination.argsFrom(argsContainer)
        AddNoteNavArgs::class.java -> AddNoteScreenDestination.argsFrom(argsContainer)
        SingleDayScreenDestination.NavArgs::class.java -> SingleDayScreenDestination.argsFrom(argsContainer)
        CorrectionDetailsNavArgs::class.java -> CorrectionDetailsScreenDestination.argsFrom(argsContainer)
        SubmitCorrectionScreenDestination.NavArgs::class.java -> SubmitCorrectionScreenDestination.argsFrom(argsContainer)
        EmployeeTimeCardPagerDestination.NavArgs::class.java -> EmployeeTimeCardPagerDestination.argsFrom(argsContainer)
        RecurrenceScreenDestination.NavArgs::class.java -> RecurrenceScreenDestination.argsFrom(argsContainer)
        AdjustmentAmountNavArgs::class.java -> AdjustmentAmountScreenDestination.argsFrom(argsContainer)
        TypeSelectionNavArgs::class.java -> TypeSelectionScreenDestination.argsFrom(argsContainer)
        CostCenterAssignmentsScreenDestination.NavArgs::class.java -> CostCenterAssignmentsScreenDestination.argsFrom(argsContainer)
        CostCentersScreenDestination.NavArgs::class.java -> CostCentersScreenDestination.argsFrom(argsContainer)
        FormsFlowScreenNavArgs::class.java -> FormsFlowScreenDestination.argsFrom(argsContainer)
        // This is the last entry. A new destination's branch goes here and at the same spot in the
        // NavBackStackEntry overload below.
        TotalsScreenDestination.NavArgs::class.java -> TotalsScreenDestination.argsFrom(argsContainer)
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

/**
 * Mirrors the SavedStateHandle lookup with the same eighteen branches in the same order and
 * differs only in the container passed to argsFrom. Keeping the two tables in step means any class
 * that resolves from one container also resolves from the other.
 */
@Suppress("UnsafeCallOnNullableType")
public fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T =
    when (argsClass) {
        // The order of branches does not affect the result, because each key class appears only
        // once in this table.
        EmployeesTimeCardsFiltersScreenNavArgs::class.java -> EmployeesTimeCardsFiltersScreenDestination.argsFrom(argsContainer)
        NotesScreenDestination.NavArgs::class.java -> NotesScreenDestination.argsFrom(argsContainer)
        TimeCardScreenDestination.NavArgs::class.java -> TimeCardScreenDestination.argsFrom(argsContainer)
        EmployeesTimeCardsNavArgs::class.java -> EmployeesTimeCardsScreenDestination.argsFrom(argsContainer)
        ScheduleNavArgs::class.java -> ScheduleScreenDestination.argsFrom(argsContainer)
        ConfirmActionNavArgs::class.java -> ConfirmActionScreenDestination.argsFrom(argsContainer)
        AddNoteNavArgs::class.java -> AddNoteScreenDestination.argsFrom(argsContainer)
        SingleDayScreenDestination.NavArgs::class.java -> SingleDayScreenDestination.argsFrom(argsContainer)
        CorrectionDetailsNavArgs::class.java -> CorrectionDetailsScreenDestination.argsFrom(argsContainer)
        SubmitCorrectionScreenDestination.NavArgs::class.java -> SubmitCorrectionScreenDestination.argsFrom(argsContainer)
        EmployeeTimeCardPagerDestination.NavArgs::class.java -> EmployeeTimeCardPagerDestination.argsFrom(argsContainer)
        RecurrenceScreenDestination.NavArgs::class.java -> RecurrenceScreenDestination.argsFrom(argsContainer)
        AdjustmentAmountNavArgs::class.java -> AdjustmentAmountScreenDestination.argsFrom(argsContainer)
        TypeSelectionNavArgs::class.java -> TypeSelectionScreenDestination.argsFrom(argsContainer)
        CostCenterAssignmentsScreenDestination.NavArgs::class.java -> CostCenterAssignmentsScreenDestination.argsFrom(argsContainer)
        CostCentersScreenDestination.NavArgs::class.java -> CostCentersScreenDestination.argsFrom(argsContainer)
        FormsFlowScreenNavArgs::class.java -> FormsFlowScreenDestination.argsFrom(argsContainer)
        // An unmatched class throws here too, and the message names the class so the error points
        // to the entry that is absent from this table.
        TotalsScreenDestination.NavArgs::class.java -> TotalsScreenDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T

/*
 * Maps a navigation argument class to the destination that can rebuild it, reading the values from
 * either a SavedStateHandle or a NavBackStackEntry. The reified extensions capture the requested
 * type and pass its Class to the matching dispatch function. That function checks it against each
 * known argument class and calls that destination's argsFrom. Both dispatch functions list the
 * same eight classes in the same order, so a new destination needs a branch in each. Any other
 * class throws IllegalStateException.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchesScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollCashRequirementsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollChecksScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollSubmitScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsFilterScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination

/**
 * For example, savedStateHandle.navArgs<PayrollTotalsNavArgs>() resolves to
 * PayrollTotalsScreenDestination.argsFrom. The call needs an explicit type argument or an expected
 * type so that T can be inferred.
 */
inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)
inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * The cast to T is unchecked and holds only while each destination returns the class its branch is
 * keyed on. Because T is erased here, a mismatch would appear as a ClassCastException at the
 * inlined call site, not inside this function.
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T = when (argsClass) {
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollSubmitNavArgs::class.java -> {
        PayrollSubmitScreenDestination.argsFrom(savedStateHandle = argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollChecksNavArgs::class.java -> {
        PayrollChecksScreenDestination.argsFrom(savedStateHandle = argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs::class.java -> {
        PayrollTotalsScreenDestination.argsFrom(savedStateHandle = argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchesNavArgs::class.java -> {
        PayrollBatchesScreenDestination.argsFrom(savedStateHandle = argsContainer)
    }
    // PayrollIdNavArgs is keyed to the cash requirements destination, so any request for this
    // class is parsed by that destination's argsFrom, whichever screen asks for it.
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollIdNavArgs::class.java -> {
        PayrollCashRequirementsScreenDestination.argsFrom(savedStateHandle = argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollDetailNavArgs::class.java -> {
        PayrollDetailScreenDestination.argsFrom(savedStateHandle = argsContainer)
    }
    // The filter screen's argument type is nested inside its destination rather than declared in
    // the navigation package, so it is referred to by its full destination path.
    com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsFilterScreenDestination.NavArgs::class.java -> {
        PayrollTotalsFilterScreenDestination.argsFrom(savedStateHandle = argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchDetailNavArgs::class.java -> {
        PayrollBatchDetailScreenDestination.argsFrom(savedStateHandle = argsContainer)
    }
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

/**
 * Uses the same mapping as the SavedStateHandle version, but reads from a back stack entry, which
 * is passed positionally to each destination's argsFrom overload.
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T = when (argsClass) {
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollSubmitNavArgs::class.java -> {
        PayrollSubmitScreenDestination.argsFrom(argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollChecksNavArgs::class.java -> {
        PayrollChecksScreenDestination.argsFrom(argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs::class.java -> {
        PayrollTotalsScreenDestination.argsFrom(argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchesNavArgs::class.java -> {
        PayrollBatchesScreenDestination.argsFrom(argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollIdNavArgs::class.java -> {
        PayrollCashRequirementsScreenDestination.argsFrom(argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollDetailNavArgs::class.java -> {
        PayrollDetailScreenDestination.argsFrom(argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsFilterScreenDestination.NavArgs::class.java -> {
        PayrollTotalsFilterScreenDestination.argsFrom(argsContainer)
    }
    com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchDetailNavArgs::class.java -> {
        PayrollBatchDetailScreenDestination.argsFrom(argsContainer)
    }
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

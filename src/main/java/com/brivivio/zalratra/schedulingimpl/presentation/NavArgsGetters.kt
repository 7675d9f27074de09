/*
 * Rebuilds a screen's typed navigation arguments from a SavedStateHandle or a NavBackStackEntry.
 * The reified extensions take the argument class from the call site and pass it to a matching
 * non-inline navArgs overload. That overload picks the destination whose argsFrom reads that
 * container. Both overloads hold the same eleven branches in the same order, so a new destination
 * with arguments needs a branch in each. Destinations without argument classes, such as the
 * dashboard, have no branch here.
 */
package com.brivivio.zalratra.schedulingimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AddShiftScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityDateScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityEndScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityNoteScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatMonthlyScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityTimeScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.NoteDetailScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftDetailScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.WorkingWithScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailNavArgs

/**
 * Reified so a ViewModel can write handle.navArgs<ShiftDetailNavArgs>() without passing a Class;
 * the inline body only supplies T::class.java to the overload below.
 */
inline fun <reified T : Any> SavedStateHandle.navArgs() =
    navArgs(T::class.java, this)

/**
 * Same as the SavedStateHandle form, but it reads arguments from a back stack entry, for code that
 * holds the entry rather than a handle.
 */
inline fun <reified T : Any> NavBackStackEntry.navArgs() =
    navArgs(T::class.java, this)

/**
 * Branches are matched by equality of Class objects, so only the exact argument class matches; a
 * subclass or any other class reaches the throwing else branch. The result of when is cast to T
 * unchecked, which holds only while each branch returns the class it was matched on.
 */
fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: SavedStateHandle
) = when (argsClass) {
    // Each line pairs an argument class with the destination that owns it and delegates the actual
    // reading of keys to that destination's argsFrom.
    NoteDetailScreenDestination.NavArgs::class.java -> NoteDetailScreenDestination.argsFrom(argsContainer)
    AddShiftScreenDestination.NavArgs::class.java -> AddShiftScreenDestination.argsFrom(argsContainer)
    WorkingWithScreenDestination.NavArgs::class.java -> WorkingWithScreenDestination.argsFrom(argsContainer)
    // The argument class here is not nested in its destination. Example:
    // navArgs<ShiftDetailNavArgs>() gives ShiftDetailNavArgs::class.java, which matches this
    // branch and calls ShiftDetailScreenDestination.argsFrom.
    ShiftDetailNavArgs::class.java -> ShiftDetailScreenDestination.argsFrom(argsContainer)
    AvailabilityNoteScreenDestination.NavArgs::class.java -> AvailabilityNoteScreenDestination.argsFrom(argsContainer)
    AvailabilityEndScreenDestination.NavArgs::class.java -> AvailabilityEndScreenDestination.argsFrom(argsContainer)
    AvailabilityRepeatScreenDestination.NavArgs::class.java -> AvailabilityRepeatScreenDestination.argsFrom(argsContainer)
    AvailabilityRepeatMonthlyScreenDestination.NavArgs::class.java -> AvailabilityRepeatMonthlyScreenDestination.argsFrom(argsContainer)
    AvailabilityDateScreenDestination.NavArgs::class.java -> AvailabilityDateScreenDestination.argsFrom(argsContainer)
    SetAvailabilityScreenDestination.NavArgs::class.java -> SetAvailabilityScreenDestination.argsFrom(argsContainer)
    AvailabilityTimeScreenDestination.NavArgs::class.java -> AvailabilityTimeScreenDestination.argsFrom(argsContainer)
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

/**
 * Mirror of the SavedStateHandle overload; keep its branches identical to those above, or lookups
 * will work from one container type and throw from the other.
 */
fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: NavBackStackEntry
) = when (argsClass) {
    NoteDetailScreenDestination.NavArgs::class.java -> NoteDetailScreenDestination.argsFrom(argsContainer)
    AddShiftScreenDestination.NavArgs::class.java -> AddShiftScreenDestination.argsFrom(argsContainer)
    WorkingWithScreenDestination.NavArgs::class.java -> WorkingWithScreenDestination.argsFrom(argsContainer)
    // Same ShiftDetailNavArgs to ShiftDetailScreenDestination pairing as in the SavedStateHandle
    // overload.
    ShiftDetailNavArgs::class.java -> ShiftDetailScreenDestination.argsFrom(argsContainer)
    AvailabilityNoteScreenDestination.NavArgs::class.java -> AvailabilityNoteScreenDestination.argsFrom(argsContainer)
    AvailabilityEndScreenDestination.NavArgs::class.java -> AvailabilityEndScreenDestination.argsFrom(argsContainer)
    AvailabilityRepeatScreenDestination.NavArgs::class.java -> AvailabilityRepeatScreenDestination.argsFrom(argsContainer)
    AvailabilityRepeatMonthlyScreenDestination.NavArgs::class.java -> AvailabilityRepeatMonthlyScreenDestination.argsFrom(argsContainer)
    AvailabilityDateScreenDestination.NavArgs::class.java -> AvailabilityDateScreenDestination.argsFrom(argsContainer)
    SetAvailabilityScreenDestination.NavArgs::class.java -> SetAvailabilityScreenDestination.argsFrom(argsContainer)
    AvailabilityTimeScreenDestination.NavArgs::class.java -> AvailabilityTimeScreenDestination.argsFrom(argsContainer)
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

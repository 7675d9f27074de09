/*
 * Turns saved navigation state back into typed argument objects for the calendar screens. The two
 * reified extensions pass the requested class to matching non-inline lookups, one reading a
 * SavedStateHandle and one a NavBackStackEntry. Both lookups compare the class against each
 * destination's NavArgs class and delegate to that destination's argsFrom.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.CalendarScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.CalendarShiftDetailScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.EventDetailScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.NoteScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.TimeOffDetailScreenDestination

/**
 * Lets a caller write handle.navArgs<NoteScreenDestination.NavArgs>() instead of passing a Class
 * object, because T is fixed at the call site and T::class.java is resolved there.
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

@Suppress("KotlinConstantConditions")
fun <T : Any?> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle) = when (argsClass) {
    NoteScreenDestination.NavArgs::class.java -> NoteScreenDestination.argsFrom(argsContainer) as T
    CalendarScreenDestination.NavArgs::class.java -> CalendarScreenDestination.argsFrom(argsContainer) as T
    TimeOffDetailScreenDestination.NavArgs::class.java -> TimeOffDetailScreenDestination.argsFrom(argsContainer) as T
    CalendarShiftDetailScreenDestination.NavArgs::class.java -> CalendarShiftDetailScreenDestination.argsFrom(argsContainer) as T
    EventDetailScreenDestination.NavArgs::class.java -> EventDetailScreenDestination.argsFrom(argsContainer) as T
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
}

@Suppress("KotlinConstantConditions")
fun <T : Any?> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry) = when (argsClass) {
    NoteScreenDestination.NavArgs::class.java -> NoteScreenDestination.argsFrom(argsContainer) as T
    CalendarScreenDestination.NavArgs::class.java -> CalendarScreenDestination.argsFrom(argsContainer) as T
    TimeOffDetailScreenDestination.NavArgs::class.java -> TimeOffDetailScreenDestination.argsFrom(argsContainer) as T
    CalendarShiftDetailScreenDestination.NavArgs::class.java -> CalendarShiftDetailScreenDestination.argsFrom(argsContainer) as T
    EventDetailScreenDestination.NavArgs::class.java -> EventDetailScreenDestination.argsFrom(argsContainer) as T
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
}

/*
 * Looks up the typed navigation arguments of a punch screen from its arguments class, reading them
 * from either a SavedStateHandle or a NavBackStackEntry. Both overloads compare the requested
 * class against each destination's NavArgs class and call that destination's argsFrom on the
 * container. They then cast the result back to the caller's type. The reified extensions at the
 * end let callers name the type instead of passing a Class object. Any class not listed throws
 * IllegalStateException, so a new destination with arguments must be added to both when blocks.
 */
package com.brivivio.zalratra.punchimpl.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCentersAssignScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCorrectionScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchRecordScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchTypePickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.RemovePunchScreenDestination

/**
 * The unchecked cast holds as long as each destination's argsFrom returns its own NavArgs type,
 * since the branch is chosen by equality with argsClass.
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // The match is on Class equality, so only the exact NavArgs class qualifies; a subclass or
    // supertype falls through to the exception. Example: passing
    // PunchRecordScreenDestination.NavArgs::class.java takes the third branch and returns
    // PunchRecordScreenDestination.argsFrom(handle).
    return when (argsClass) {
        PunchFailureScreenDestination.NavArgs::class.java -> 
            PunchFailureScreenDestination.argsFrom(argsContainer)
        PunchCorrectionScreenDestination.NavArgs::class.java -> 
            PunchCorrectionScreenDestination.argsFrom(argsContainer)
        PunchRecordScreenDestination.NavArgs::class.java -> 
            PunchRecordScreenDestination.argsFrom(argsContainer)
        PunchTypePickerScreenDestination.NavArgs::class.java -> 
            PunchTypePickerScreenDestination.argsFrom(argsContainer)
        CostCenterPickerScreenDestination.NavArgs::class.java -> 
            CostCenterPickerScreenDestination.argsFrom(argsContainer)
        CostCentersAssignScreenDestination.NavArgs::class.java -> 
            CostCentersAssignScreenDestination.argsFrom(argsContainer)
        RemovePunchScreenDestination.NavArgs::class.java -> 
            RemovePunchScreenDestination.argsFrom(argsContainer)
        EditPunchScreenDestination.NavArgs::class.java -> 
            EditPunchScreenDestination.argsFrom(argsContainer)
        PunchPagerScreenDestination.NavArgs::class.java -> 
            PunchPagerScreenDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Same dispatch and the same nine destinations as the SavedStateHandle overload, reading from a
 * back stack entry instead; the two lists must stay in step or one container type will throw for a
 * class the other accepts.
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        PunchFailureScreenDestination.NavArgs::class.java -> 
            PunchFailureScreenDestination.argsFrom(argsContainer)
        PunchCorrectionScreenDestination.NavArgs::class.java -> 
            PunchCorrectionScreenDestination.argsFrom(argsContainer)
        PunchRecordScreenDestination.NavArgs::class.java -> 
            PunchRecordScreenDestination.argsFrom(argsContainer)
        PunchTypePickerScreenDestination.NavArgs::class.java -> 
            PunchTypePickerScreenDestination.argsFrom(argsContainer)
        CostCenterPickerScreenDestination.NavArgs::class.java -> 
            CostCenterPickerScreenDestination.argsFrom(argsContainer)
        CostCentersAssignScreenDestination.NavArgs::class.java -> 
            CostCentersAssignScreenDestination.argsFrom(argsContainer)
        RemovePunchScreenDestination.NavArgs::class.java -> 
            RemovePunchScreenDestination.argsFrom(argsContainer)
        EditPunchScreenDestination.NavArgs::class.java -> 
            EditPunchScreenDestination.argsFrom(argsContainer)
        PunchPagerScreenDestination.NavArgs::class.java -> 
            PunchPagerScreenDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * T::class.java is captured at the call site, so T must be known there, e.g. val args:
 * EditPunchScreenDestination.NavArgs = savedStateHandle.navArgs().
 */
inline fun <reified T> SavedStateHandle.navArgs() = navArgs(T::class.java, this)
/**
 * Back stack entry counterpart of the extension above, with the same class requirement and the
 * same exception for unlisted types.
 */
inline fun <reified T> NavBackStackEntry.navArgs() = navArgs(T::class.java, this)

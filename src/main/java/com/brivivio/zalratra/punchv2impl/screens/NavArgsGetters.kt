/*
 * Rebuilds a screen's typed navigation arguments from a SavedStateHandle, as a ViewModel would
 * hold, or from a NavBackStackEntry, as a composable would hold. Each lookup compares the
 * requested class with each destination's NavArgs class and passes the container to that
 * destination's argsFrom. The reified extensions only supply the Class object to these functions.
 * Only the twelve NavArgs classes listed resolve. Any other class makes error() throw an
 * IllegalStateException, so a new screen with arguments must be added to both functions.
 */
package com.brivivio.zalratra.punchv2impl.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCenterPickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCentersAssignV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.EditPunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCorrectionV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCenterAssignmentsScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCentersScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFlowV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchPagerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchRecordV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchTypePickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.RemovePunchV2ScreenDestination

/* ---------------------------------------------
 *      GETTERS FOR NAV-ARGS (throws Exceptions)
 * --------------------------------------------- */

internal inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * The reified T lets a caller write entry.navArgs<EditPunchV2ScreenDestination.NavArgs>() without
 * passing a class. That call goes to the NavBackStackEntry overload below.
 */
internal inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * when compares Class objects for equality, so a subclass or interface of a NavArgs class matches
 * no branch and reaches error(). The final cast to T is unchecked because T is erased, but the
 * branch taken always returns the destination whose NavArgs class equals argsClass.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        // Example: argsClass is PunchFailureV2ScreenDestination.NavArgs::class.java. This first
        // branch matches, and its argsFrom result is returned as T.
        PunchFailureV2ScreenDestination.NavArgs::class.java -> PunchFailureV2ScreenDestination.argsFrom(argsContainer)
        PunchCorrectionV2ScreenDestination.NavArgs::class.java -> PunchCorrectionV2ScreenDestination.argsFrom(argsContainer)
        PunchRecordV2ScreenDestination.NavArgs::class.java -> PunchRecordV2ScreenDestination.argsFrom(argsContainer)
        PunchTypePickerV2ScreenDestination.NavArgs::class.java -> PunchTypePickerV2ScreenDestination.argsFrom(argsContainer)
        PunchCostCentersScreenDestination.NavArgs::class.java -> PunchCostCentersScreenDestination.argsFrom(argsContainer)
        // This branch wraps only for line length and works like the others.
        PunchCostCenterAssignmentsScreenDestination.NavArgs::class.java -> PunchCostCenterAssignmentsScreenDestination.argsFrom(
            argsContainer
        )
        CostCentersAssignV2ScreenDestination.NavArgs::class.java -> CostCentersAssignV2ScreenDestination.argsFrom(argsContainer)
        CostCenterPickerV2ScreenDestination.NavArgs::class.java -> CostCenterPickerV2ScreenDestination.argsFrom(argsContainer)
        RemovePunchV2ScreenDestination.NavArgs::class.java -> RemovePunchV2ScreenDestination.argsFrom(argsContainer)
        EditPunchV2ScreenDestination.NavArgs::class.java -> EditPunchV2ScreenDestination.argsFrom(argsContainer)
        PunchPagerV2ScreenDestination.NavArgs::class.java -> PunchPagerV2ScreenDestination.argsFrom(argsContainer)
        PunchFlowV2ScreenDestination.NavArgs::class.java -> PunchFlowV2ScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Mirrors the SavedStateHandle overload branch for branch, with a NavBackStackEntry as the
 * container. The two lists must stay identical, or a class would resolve in one place and throw in
 * the other.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        PunchFailureV2ScreenDestination.NavArgs::class.java -> PunchFailureV2ScreenDestination.argsFrom(argsContainer)
        PunchCorrectionV2ScreenDestination.NavArgs::class.java -> PunchCorrectionV2ScreenDestination.argsFrom(argsContainer)
        PunchRecordV2ScreenDestination.NavArgs::class.java -> PunchRecordV2ScreenDestination.argsFrom(argsContainer)
        PunchTypePickerV2ScreenDestination.NavArgs::class.java -> PunchTypePickerV2ScreenDestination.argsFrom(argsContainer)
        PunchCostCentersScreenDestination.NavArgs::class.java -> PunchCostCentersScreenDestination.argsFrom(argsContainer)
        PunchCostCenterAssignmentsScreenDestination.NavArgs::class.java -> PunchCostCenterAssignmentsScreenDestination.argsFrom(
            argsContainer
        )
        CostCentersAssignV2ScreenDestination.NavArgs::class.java -> CostCentersAssignV2ScreenDestination.argsFrom(argsContainer)
        CostCenterPickerV2ScreenDestination.NavArgs::class.java -> CostCenterPickerV2ScreenDestination.argsFrom(argsContainer)
        RemovePunchV2ScreenDestination.NavArgs::class.java -> RemovePunchV2ScreenDestination.argsFrom(argsContainer)
        EditPunchV2ScreenDestination.NavArgs::class.java -> EditPunchV2ScreenDestination.argsFrom(argsContainer)
        PunchPagerV2ScreenDestination.NavArgs::class.java -> PunchPagerV2ScreenDestination.argsFrom(argsContainer)
        // Branch order has no effect, because every listed class is distinct and at most one
        // branch can match.
        PunchFlowV2ScreenDestination.NavArgs::class.java -> PunchFlowV2ScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

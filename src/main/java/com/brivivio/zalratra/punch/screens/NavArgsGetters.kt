/*
 * Rebuilds a screen's typed argument object from saved navigation state, either from a
 * SavedStateHandle or from a NavBackStackEntry. The reified helpers take the argument type from
 * the call site and pass its Class to the matching explicit overload. That overload compares the
 * Class against each destination's NavArgs class and hands off to that destination's argsFrom.
 * Both overloads list the same nine destinations, so a destination whose arguments are read this
 * way has to be added to both when blocks.
 */
package com.brivivio.zalratra.punch.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.punch.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.CostCentersAssignPickerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.EditPunchScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchCorrectionScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchRecordScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchTypePickerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.RemovePunchScreenDestination

/**
 * Lets callers write navArgs<EditPunchScreenDestination.NavArgs>() without passing a Class;
 * because the function is inline and reified, T is resolved where it is called.
 */
inline fun <reified T> SavedStateHandle.navArgs(): T = this.navArgs(T::class.java)
inline fun <reified T> NavBackStackEntry.navArgs(): T = this.navArgs(T::class.java)
/**
 * The match uses exact Class equality, so a subclass or any unlisted type reaches else and throws
 * IllegalStateException. The unchecked cast to T is sound only while each argsFrom returns an
 * instance of the NavArgs class named in its own branch.
 */
fun <T> SavedStateHandle.navArgs(argsClass: Class<T>): T = when(argsClass) {
  PunchCorrectionScreenDestination.NavArgs::class.java -> PunchCorrectionScreenDestination.argsFrom(this)
  CostCenterPickerScreenDestination.NavArgs::class.java -> CostCenterPickerScreenDestination.argsFrom(this)
  CostCentersAssignPickerScreenDestination.NavArgs::class.java -> CostCentersAssignPickerScreenDestination.argsFrom(this)
  PunchFailureScreenDestination.NavArgs::class.java -> PunchFailureScreenDestination.argsFrom(this)
  PunchTypePickerScreenDestination.NavArgs::class.java -> PunchTypePickerScreenDestination.argsFrom(this)
  PunchPagerScreenDestination.NavArgs::class.java -> PunchPagerScreenDestination.argsFrom(this)
  EditPunchScreenDestination.NavArgs::class.java -> EditPunchScreenDestination.argsFrom(this)
  RemovePunchScreenDestination.NavArgs::class.java -> RemovePunchScreenDestination.argsFrom(this)
  PunchRecordScreenDestination.NavArgs::class.java -> PunchRecordScreenDestination.argsFrom(this)
  else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T
/**
 * Mirrors the SavedStateHandle overload branch for branch but reads from the back stack entry, so
 * a type listed in only one of the two would fail on the other path alone.
 */
fun <T> NavBackStackEntry.navArgs(argsClass: Class<T>): T = when(argsClass) {
  PunchCorrectionScreenDestination.NavArgs::class.java -> PunchCorrectionScreenDestination.argsFrom(this)
  CostCenterPickerScreenDestination.NavArgs::class.java -> CostCenterPickerScreenDestination.argsFrom(this)
  CostCentersAssignPickerScreenDestination.NavArgs::class.java -> CostCentersAssignPickerScreenDestination.argsFrom(this)
  PunchFailureScreenDestination.NavArgs::class.java -> PunchFailureScreenDestination.argsFrom(this)
  PunchTypePickerScreenDestination.NavArgs::class.java -> PunchTypePickerScreenDestination.argsFrom(this)
  PunchPagerScreenDestination.NavArgs::class.java -> PunchPagerScreenDestination.argsFrom(this)
  EditPunchScreenDestination.NavArgs::class.java -> EditPunchScreenDestination.argsFrom(this)
  RemovePunchScreenDestination.NavArgs::class.java -> RemovePunchScreenDestination.argsFrom(this)
  PunchRecordScreenDestination.NavArgs::class.java -> PunchRecordScreenDestination.argsFrom(this)
  else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

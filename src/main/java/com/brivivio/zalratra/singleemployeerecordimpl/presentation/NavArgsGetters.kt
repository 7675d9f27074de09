/*
 * Resolves a navigation-arguments class to the destination that can rebuild it, reading either
 * from a SavedStateHandle or from a NavBackStackEntry. The two reified extension functions capture
 * the requested type at the call site and pass its Class to the matching non-generic dispatcher
 * below. Each dispatcher checks the class against six known argument types and delegates to that
 * destination's argsFrom. Any other class ends in an IllegalStateException, so a new destination
 * must be added to both dispatchers or one of the two lookup paths will throw.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordAssignmentSwitcherScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentDetailScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentsFilterScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordHomeScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSkillDetailScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSubSectionScreenDestination

/**
 * Inline plus reified lets a caller write navArgs<SingleEmployeeRecordSkillDetailNavArgs>() and
 * have T::class.java passed on without naming the class twice.
 */
internal inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

internal inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * The when compares Class objects by equality, so only the exact listed types match, and a subtype
 * of one of them falls through to the else branch. The as T casts are unchecked and hold only
 * because each branch's class is the type its destination's argsFrom returns.
 */
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    when (argsClass) {
        SingleEmployeeRecordSubSectionNavArgs::class.java -> {
            return SingleEmployeeRecordSubSectionScreenDestination.argsFrom(argsContainer) as T
        }
        SingleEmployeeRecordHomeScreenDestination.NavArgs::class.java -> {
            return SingleEmployeeRecordHomeScreenDestination.argsFrom(argsContainer) as T
        }
        SingleEmployeeRecordSkillDetailNavArgs::class.java -> {
            return SingleEmployeeRecordSkillDetailScreenDestination.argsFrom(argsContainer) as T
        }
        SingleEmployeeRecordDocumentDetailNavArgs::class.java -> {
            return SingleEmployeeRecordDocumentDetailScreenDestination.argsFrom(argsContainer) as T
        }
        SingleEmployeeRecordDocumentsFilterScreenDestination.NavArgs::class.java -> {
            return SingleEmployeeRecordDocumentsFilterScreenDestination.argsFrom(argsContainer) as T
        }
        // Unlike the other branches, the requested type here is the plain Assignment model, which
        // the assignment switcher destination parses as its arguments.
        Assignment::class.java -> {
            return SingleEmployeeRecordAssignmentSwitcherScreenDestination.argsFrom(argsContainer) as T
        }
        else -> {
            throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
        }
    }
}

/**
 * Same six mappings in the same order as the SavedStateHandle version, but each argsFrom reads
 * from the back stack entry.
 */
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    when (argsClass) {
        SingleEmployeeRecordSubSectionNavArgs::class.java -> {
            return SingleEmployeeRecordSubSectionScreenDestination.argsFrom(argsContainer) as T
        }
        SingleEmployeeRecordHomeScreenDestination.NavArgs::class.java -> {
            return SingleEmployeeRecordHomeScreenDestination.argsFrom(argsContainer) as T
        }
        SingleEmployeeRecordSkillDetailNavArgs::class.java -> {
            return SingleEmployeeRecordSkillDetailScreenDestination.argsFrom(argsContainer) as T
        }
        SingleEmployeeRecordDocumentDetailNavArgs::class.java -> {
            return SingleEmployeeRecordDocumentDetailScreenDestination.argsFrom(argsContainer) as T
        }
        SingleEmployeeRecordDocumentsFilterScreenDestination.NavArgs::class.java -> {
            return SingleEmployeeRecordDocumentsFilterScreenDestination.argsFrom(argsContainer) as T
        }
        Assignment::class.java -> {
            return SingleEmployeeRecordAssignmentSwitcherScreenDestination.argsFrom(argsContainer) as T
        }
        else -> {
            throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
        }
    }
}

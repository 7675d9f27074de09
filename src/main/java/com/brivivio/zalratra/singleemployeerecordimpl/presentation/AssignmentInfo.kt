/*
 * Couples an Assignment with whether the assignment switcher should be shown.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

data class AssignmentInfo(
    val assignment: Assignment,
    val isAssignmentSwitcherVisible: Boolean,
)

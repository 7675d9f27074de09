/*
 * Holds fixed sample list items for the assignment switcher, each pairing a UiText.DynamicString
 * header and a plain description with an Assignment.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * As a data object it has a single instance, so the assignments list is created once, on first
 * access, and the same list is shared by every reader.
 */
@IgnoreByKover
internal data object PreviewData {

    /**
     * Three fixed sample items whose assignment ids all differ while sharing one company id.
     */
    val assignments = listOf(
        SingleEmployeeRecordAssignmentSwitcherViewModel.AssignmentListItemUiState(
            header = UiText.DynamicString("Assignment 1"),
            description = "Description 1",
            assignment = Assignment(assignmentId = "164", companyId = "B6003")
        ),
        SingleEmployeeRecordAssignmentSwitcherViewModel.AssignmentListItemUiState(
            header = UiText.DynamicString("Assignment 2"),
            description = "Description 2",
            assignment = Assignment(assignmentId = "165", companyId = "B6003")
        ),
        SingleEmployeeRecordAssignmentSwitcherViewModel.AssignmentListItemUiState(
            header = UiText.DynamicString("Assignment 3"),
            description = "Description 3",
            assignment = Assignment(assignmentId = "166", companyId = "B6003")
        )
    )
}

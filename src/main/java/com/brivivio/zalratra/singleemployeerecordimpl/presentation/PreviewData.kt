package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * Kover, the coverage tool, skips this sample data.
 */
@IgnoreByKover
internal data object PreviewData {

    /**
     * Three fixed sample items whose ids all differ while sharing one regionId.
     */
    val assignments = listOf(
        SingleEmployeeRecordAssignmentSwitcherViewModel.AssignmentListItemUiState(
            title = UiText.DynamicString("Assignment 1"),
            subtitle = "Description 1",
            Assignment(id = "164", regionId = "B6003")
        ),
        SingleEmployeeRecordAssignmentSwitcherViewModel.AssignmentListItemUiState(
            title = UiText.DynamicString("Assignment 2"),
            subtitle = "Description 2",
            Assignment(id = "165", regionId = "B6003")
        ),
        SingleEmployeeRecordAssignmentSwitcherViewModel.AssignmentListItemUiState(
            title = UiText.DynamicString("Assignment 3"),
            subtitle = "Description 3",
            Assignment(id = "166", regionId = "B6003")
        )
    )
}

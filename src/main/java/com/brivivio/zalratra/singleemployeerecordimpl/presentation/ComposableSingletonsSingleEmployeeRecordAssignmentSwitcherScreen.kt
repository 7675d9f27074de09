/*
 * Holds composable lambdas as internal top-level values: one puts the assignment switcher's
 * localized title in its top bar, and the rest render switcher content from fixed sample data.
 * Every callback is empty, so clicks do nothing. The last three cover the success, loading and
 * error states of the view model's UiState.
 */
@file:Suppress("ktlint:standard:function-naming")

package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.singleemployeerecord.R

/**
 * stringResource looks the title up while composing, so it follows the current locale.
 */
internal val lambda_701243930: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(stringResource(R.string.single_employee_record_assignment_switcher_title))
}

/**
 * The Boolean argument is ignored. List(3) ignores its index, so all three rows share the same
 * label, description and assignment id "2". The selected assignment has id "1" and matches none of
 * them.
 */
internal val lambda_1659096186: @Composable (Boolean) -> Unit = { isConditionallyExposed ->
    SuccessContent(
        selectedAssignment =
            Assignment(
                id = "1",
                code = "1",
            ),
        rows =
            List(3) { index ->
                SingleEmployeeRecordAssignmentSwitcherViewModel.AssignmentListItemUiState(
                    label = UiText.DynamicString("Loading data [XXXX]"),
                    description = "Loading data [XXXX]",
                    assignment = Assignment(
                        id = "2",
                        code = "2"
                    ),
                )
            },
        onRowClicked = { _ -> },
    )
}

/**
 * Indexing [1] needs PreviewData.assignments to hold at least two entries. The selected assignment
 * comes from the same list passed as rows.
 */
internal val lambda_1365872841: @Composable () -> Unit = {
    Content(
        uiState = SingleEmployeeRecordAssignmentSwitcherViewModel.UiState.Success(
            selectedAssignment = PreviewData.assignments[1].assignment,
            rows = PreviewData.assignments
        ),
        onPreviousAssignmentClicked = {},
        onNextAssignmentClicked = {},
        onBackClicked = {},
        onTryAgainClicked = { },
    )
}

internal val lambda_703206458: @Composable () -> Unit = {
    Content(
        uiState = SingleEmployeeRecordAssignmentSwitcherViewModel.UiState.Loading,
        onPreviousAssignmentClicked = {},
        onNextAssignmentClicked = {},
        onBackClicked = { _ -> },
        onTryAgainClicked = {},
    )
}

internal val lambda_948612422: @Composable () -> Unit = {
    Content(
        uiState = SingleEmployeeRecordAssignmentSwitcherViewModel.UiState.Error,
        onPreviousAssignmentClicked = {},
        onNextAssignmentClicked = {},
        onBackClicked = { _ -> },
        onTryAgainClicked = {},
    )
}

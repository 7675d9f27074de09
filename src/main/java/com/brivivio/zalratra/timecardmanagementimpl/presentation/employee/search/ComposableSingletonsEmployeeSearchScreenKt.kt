/*
 * Holds ready-made composable lambdas. One draws the employee search top bar title. Five render
 * EmployeeSearchScreenContent once for each content state: loading, error, empty, searched and
 * recents. Each state lambda builds a UiState with an empty query string and passes three no-op
 * callbacks, so interaction does nothing. The lambdas share no state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.timecardmanagement.R

object ComposableSingletonsEmployeeSearchScreenKt {
    /**
     * Declared as an extension on PctyTopBarLabelContent so that it can call PctyTopBarTextLabel.
     * The title text is looked up from string resources.
     */
    internal val topBarTitleLambda: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.tcm_employee_search_title))
    }
    /**
     * Loading, Error and Empty carry no data, so these three lambdas differ only in the content
     * state object.
     */
    internal val loadingStateLambda: @Composable () -> Unit = {
        EmployeeSearchScreenContent(
            EmployeeSearchViewModel.UiState(
                "",
                EmployeeSearchViewModel.UiState.ContentUiState.Loading
            ),
            {},
            {},
            {}
        )
    }
    internal val errorStateLambda: @Composable () -> Unit = {
        EmployeeSearchScreenContent(
            EmployeeSearchViewModel.UiState(
                "",
                EmployeeSearchViewModel.UiState.ContentUiState.Error
            ),
            {},
            {},
            {}
        )
    }
    internal val emptyStateLambda: @Composable () -> Unit = {
        EmployeeSearchScreenContent(
            EmployeeSearchViewModel.UiState(
                "",
                EmployeeSearchViewModel.UiState.ContentUiState.Empty
            ),
            {},
            {},
            {}
        )
    }
    /**
     * Searched and Recents both receive the same PreviewData.employees list and differ only in the
     * state that wraps it.
     */
    internal val searchedStateLambda: @Composable () -> Unit = {
        EmployeeSearchScreenContent(
            EmployeeSearchViewModel.UiState(
                "",
                EmployeeSearchViewModel.UiState.ContentUiState.Searched(PreviewData.employees)
            ),
            {},
            {},
            {}
        )
    }
    internal val recentsStateLambda: @Composable () -> Unit = {
        EmployeeSearchScreenContent(
            EmployeeSearchViewModel.UiState(
                "",
                EmployeeSearchViewModel.UiState.ContentUiState.Recents(PreviewData.employees)
            ),
            {},
            {},
            {}
        )
    }
}

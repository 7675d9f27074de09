package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollEmptyContent
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Each lambda is built once and held in this object, so every caller reuses the same instance
 * instead of creating a new one.
 */
internal object ComposableSingletons {

    /**
     * The LazyItemScope receiver means this can only run as an item inside a lazy list; it is the
     * row shown when there are no checks.
     */
    internal val lambda1288260310: @Composable LazyItemScope.() -> Unit = {
        PayrollEmptyContent(
            message = stringResource(R.string.payroll_batch_detail_checks_empty)
        )
    }

    /**
     * Loaded state with an empty checks list and idle pagination, drawn in two columns; all five
     * callbacks do nothing.
     */
    internal val lambda8137597: @Composable () -> Unit = {
        val uiState = PayrollChecksViewModel.UiState.Loaded(
            checksUiState = PayrollChecksViewModel.UiState.Loaded.ChecksUiState(
                checks = persistentListOf(),
                pagination = Pagination()
            ),
            paginationUiState = PaginationUiState.Idle(false),
            aiAssistantVisible = false,
            showTwoColumns = true
        )

        PayrollChecksContent(
            "Title",
            uiState,
            {},
            {},
            {},
            {},
            {}
        )
    }

    /**
     * The second check has null hours, so both the row with hours and the row without them are
     * drawn while pagination is still loading.
     */
    internal val lambda782999441: @Composable () -> Unit = {
        val uiState = PayrollChecksViewModel.UiState.Loaded(
            checksUiState = PayrollChecksViewModel.UiState.Loaded.ChecksUiState(
                checks = listOf(
                    PayrollChecksViewModel.CheckItemUiState(
                        employeeId = "1",
                        name = "John Doe",
                        jobTitle = "Software Engineer",
                        netPayPerPeriod = "$1000.00",
                        hours = UiText.DynamicString(value = "40.00h")
                    ),
                    PayrollChecksViewModel.CheckItemUiState(
                        employeeId = "2",
                        name = "Jane Doe",
                        jobTitle = "Product Manager",
                        netPayPerPeriod = "$1500.00",
                        hours = null
                    )
                ).toPersistentList(),
                pagination = Pagination()
            ),
            paginationUiState = PaginationUiState.Loading,
            aiAssistantVisible = false,
            showTwoColumns = true
        )

        PayrollChecksContent(
            "Title",
            uiState,
            {},
            {},
            {},
            {},
            {}
        )
    }

    /**
     * Loading state; no checks are passed in.
     */
    internal val lambda_123916436: @Composable () -> Unit = {
        PayrollChecksContent(
            "Title",
            PayrollChecksViewModel.UiState.Loading(false),
            {},
            {},
            {},
            {},
            {}
        )
    }

    /**
     * Error carries no data, so only the title and callbacks are supplied.
     */
    internal val lambda_47669576: @Composable () -> Unit = {
        PayrollChecksContent(
            "Title",
            PayrollChecksViewModel.UiState.Error,
            {},
            {},
            {},
            {},
            {}
        )
    }
}

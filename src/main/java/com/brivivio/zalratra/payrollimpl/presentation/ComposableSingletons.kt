/*
 * Holds fixed composable lambdas that render the payroll batches, cash requirements and checks
 * screens with hard-coded sample states. Each content lambda passes one UiState variant (loaded,
 * empty, loading or error) and no-op callbacks into a screen composable, so user actions in them
 * change nothing. The snackbar variants wrap the matching content lambda in
 * LocalSnackbarHostStateProvider. The top-bar and list-item lambdas take receivers, so they can
 * run only where a PctyTopBarLabelContent or LazyItemScope is supplied.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.BatchItemSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollEmptyContent
import com.brivivio.zalratra.payrollimpl.presentation.model.BankSummaryUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.CashRequirementsUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Each composable lambda is held once in this object, so every caller reuses the same instance
 * instead of building a new one.
 *
 * ComposableSingletons class is used to store composable lambdas that are only created once.
 *
 * Each lambda is built once and held in this object, so every caller reuses the same instance
 * instead of creating a new one.
 */
object ComposableSingletons {
    /**
     * The title is read with stringResource on each composition, so it follows the current locale,
     * and its color comes from the surface color of the MaterialTheme in effect.
     */
    internal val pctyTopBarTitleLambda: @Composable PctyTopBarLabelContent.() -> Unit = @Composable {
        PctyTopBarTextLabel(
            text = stringResource(R.string.payroll_batches_title),
            color = MaterialTheme.colors.surface,
        )
    }

    /**
     * Shows only the skeleton placeholder and reads no item data, so one instance serves every
     * loading slot in a lazy list.
     */
    internal val paginationItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        BatchItemSkeletonLoading()
    }

    /**
     * Sample with two batches, one labeled Open and one Approved, while Pagination reports
     * totalCount 6. All arguments are positional, so they must follow each constructor's parameter
     * order. Swapping same-typed values, such as the two "1" strings or the two Booleans, would
     * still compile but bind to the wrong fields. The nine trailing lambdas are no-op callbacks,
     * one of which takes two parameters.
     */
    internal val loadedContentLambda: @Composable () -> Unit = @Composable {
        PayrollBatchesContent(
            PayrollBatchesViewModel.UiState.Loaded(
                PayrollBatchesViewModel.UiState.Loaded.BatchItemsUiState(
                    persistentListOf(
                        BatchItemUiState(
                            "1",
                            "Batch 1",
                            "Regular",
                            UiText.DynamicString("Open"),
                            false,
                            "1",
                            "1",
                            true,
                        ),
                        BatchItemUiState(
                            "2",
                            "Batch 2",
                            "Regular",
                            UiText.DynamicString("Approved"),
                            true,
                            "1,000",
                            "1,000",
                            false,
                        ),
                    ),
                    Pagination(totalCount = 6),
                    3,
                ),
                PaginationUiState.Idle(true),
                false,
                UiText.DynamicString("Selected: 1"),
                PayrollBatchesViewModel.BottomBarButtonState.Continue,
                null,
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * Its type is inferred as a composable lambda with no parameters. It reads loadedContentLambda
     * when it runs, not when it is built, and renders that content inside the provider.
     */
    internal val loadedSnackbarLambda = @Composable {
        LocalSnackbarHostStateProvider {
            loadedContentLambda()
        }
    }

    /**
     * Empty sample: an empty persistent list with default Pagination, Idle(false) in place of
     * Idle(true), null for the selection text, and an Approve bottom-bar state built with the
     * label "Approve" and the flags true and false.
     */
    internal val emptyContentLambda: @Composable () -> Unit = @Composable {
        PayrollBatchesContent(
            PayrollBatchesViewModel.UiState.Loaded(
                PayrollBatchesViewModel.UiState.Loaded.BatchItemsUiState(
                    persistentListOf(),
                    Pagination(),
                    2,
                ),
                PaginationUiState.Idle(false),
                false,
                null,
                PayrollBatchesViewModel.BottomBarButtonState.Approve(
                    UiText.DynamicString("Approve"),
                    true,
                    false,
                ),
                null,
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * Same wrapping as the loaded snackbar variant, applied to the empty content.
     */
    internal val emptySnackbarLambda = @Composable {
        LocalSnackbarHostStateProvider {
            emptyContentLambda()
        }
    }

    /**
     * Loading carries no data, so only the nine no-op callbacks follow it.
     */
    internal val loadingContentLambda: @Composable () -> Unit = @Composable {
        PayrollBatchesContent(
            PayrollBatchesViewModel.UiState.Loading,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * Renders the loading content inside the snackbar provider.
     */
    internal val loadingSnackbarLambda = @Composable {
        LocalSnackbarHostStateProvider {
            loadingContentLambda()
        }
    }

    /**
     * Error carries no data either, so it takes the same nine no-op callbacks as the loading
     * variant.
     */
    internal val errorContentLambda: @Composable () -> Unit = @Composable {
        PayrollBatchesContent(
            PayrollBatchesViewModel.UiState.Error,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            {}
        )
    }

    /**
     * Renders the error content inside the snackbar provider.
     */
    internal val errorSnackbarLambda = @Composable {
        LocalSnackbarHostStateProvider {
            errorContentLambda()
        }
    }

    /**
     * Same pattern as the batches title, but it reads the cash requirements title resource.
     */
    internal val topBarLabelLambda: @Composable PctyTopBarLabelContent.() -> Unit =
        @Composable {
            PctyTopBarTextLabel(
                text = stringResource(R.string.payroll_cash_requirements_title),
                color = MaterialTheme.colors.surface,
            )
        }
    /**
     * Named arguments are used here, so reordering the parameters of
     * PayrollCashRequirementsContent cannot bind a callback to the wrong slot.
     */
    internal val loadingLambda: @Composable () -> Unit =
        @Composable {
            PayrollCashRequirementsContent(
                uiState = PayrollCashRequirementsViewModel.UiState.Loading,
                onNavigateTo = { },
                onConnect = { },
                onFetchCashRequirements = { },
                onDismissCashRequirementsError = { },
            )
        }
    /**
     * Every amount is a preformatted string, so nothing is computed here. The percent floats match
     * the strings: 50,000 of 100,000 gives 0.5, and the net 30,000 and expense 20,000 give 0.3 and
     * 0.2, which sum to 1.0 with no remainder. The two banks use masked account strings.
     */
    internal val loadedLambda: @Composable () -> Unit =
        @Composable {
            PayrollCashRequirementsContent(
                uiState = PayrollCashRequirementsViewModel.UiState.Loaded(
                    isUsingMocks = false,
                    uiState = CashRequirementsUiState(
                        totalRequirement = "$100,000",
                        totalSummaryValue = "$50,000",
                        totalSummaryPercent = 0.5f,
                        system = "$20,000",
                        total = "$10,000",
                        tax = "$20,000",
                        net = "$30,000",
                        netSummaryPercent = 0.3f,
                        direct = "$15,000",
                        union = "$5,000",
                        c20 = "$10,000",
                        expense = "$20,000",
                        expenseSummaryPercent = 0.2f,
                        debit = "$10,000",
                        credit = "$10,000",
                        banks = listOf(
                            BankSummaryUiState(
                                "Bank 1",
                                "***1234",
                                "$1,000.00",
                                "1,000.00",
                                "1,000.00",
                            ),
                            BankSummaryUiState(
                                "Bank 2",
                                "***5678",
                                "$2,000.00",
                                "2,000.00",
                                "2,000.00",
                            ),
                        ),
                    ),
                ),
                onNavigateTo = { },
                onConnect = { },
                onFetchCashRequirements = { },
                onDismissCashRequirementsError = { },
            )
        }
    /**
     * Error state with the same four no-op callbacks as the loading variant.
     */
    internal val errorLambda: @Composable () -> Unit =
        @Composable {
            PayrollCashRequirementsContent(
                uiState = PayrollCashRequirementsViewModel.UiState.Error,
                onNavigateTo = { },
                onConnect = { },
                onFetchCashRequirements = { },
                onDismissCashRequirementsError = { },
            )
        }

    /**
     * Shows the empty-checks message from a string resource. The LazyItemScope receiver lets it be
     * placed as a lazy list item.
     */
    internal val lambda1288260310: @Composable LazyItemScope.() -> Unit = {
        PayrollEmptyContent(
            message = stringResource(R.string.payroll_batch_detail_checks_empty)
        )
    }

    /**
     * Loaded checks with an empty list, default Pagination, Idle(false) and showTwoColumns true,
     * so the empty path is drawn with the two-column flag set. Like the batch lambdas, the title
     * and five callbacks are positional.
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
     * Two checks, the second with hours null, so both the filled and the missing hours cases are
     * covered. listOf is turned into a persistent list with toPersistentList, the same list type
     * the empty variant builds directly. Pagination is Loading here rather than Idle.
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
     * Unlike the batches Loading object, this Loading state takes a Boolean argument, here false.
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
     * Error state with the same title and five no-op callbacks.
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

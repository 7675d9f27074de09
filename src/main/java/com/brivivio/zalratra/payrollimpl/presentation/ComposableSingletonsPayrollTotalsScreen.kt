/*
 * Holds one fixed composable lambda that renders the payroll totals screen with sample state: a
 * literal run-date tab label, the gross earnings tab selected, no navigator or destination, and
 * callbacks that do nothing.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsTab

internal object ComposableSingletonsPayrollTotalsScreen {
    val `lambda-830619819`: @Composable () -> Unit = { PayrollTotalsScreenContent(
        uiState = PayrollTotalsViewModel.UiState(
            runDateTab = UiText.DynamicString("1/15/2025 Totals"),
            selectedTab = PayrollTotalsTab.GrossEarnings,
        ),
        navigator = null,
        destinationTo = null,
        onTabSelected = {},
        onExportExcel = {},
        onRetry = {},
        onNavigateToAiAssistant = {},
        onNavigate = {},
    ) }
}

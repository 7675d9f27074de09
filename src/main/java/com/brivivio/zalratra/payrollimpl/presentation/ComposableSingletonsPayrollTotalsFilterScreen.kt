/*
 * Keeps two fixed composable lambdas in one object, so each is built once and shared by every call
 * site rather than being recreated on each composition.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterType

internal object ComposableSingletonsPayrollTotalsFilterScreen {
    /**
     * Shows the filter content in its loading state for memo codes; retry and toggle do nothing
     * here.
     */
    val `lambda-1130925897`: @Composable () -> Unit = { PayrollTotalsFilterContent(
        isLoading = true,
        type = PayrollTotalsFilterType.MemoCodes,
        onRetry = {},
        onToggle = {},
    ) }

    val `lambda-142637685`: @Composable PctyTopBarLabelContent.() -> Unit = { PctyTopBarTextLabel(text = stringResource(R.string.payroll_totals_filter_title)) }
}

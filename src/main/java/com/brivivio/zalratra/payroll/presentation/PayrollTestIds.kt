/*
 * Holds the tag ids that UI tests use to find payroll screens and their parts, each a dotted path
 * nested under its screen's prefix.
 */
package com.brivivio.zalratra.payroll.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object PayrollTestIds {
    val activePayrollsContent = NativeTestId.Tag("payroll.active_payrolls_content")
    /**
     * Index n gives the tag payroll.active_payrolls_content.item.n; for example, 2 gives item.2,
     * so tests address list rows by position.
     */
    fun forPayrollListItem(index: Int) =
        NativeTestId.Tag("payroll.active_payrolls_content.item.$index")

    val payrollDetailEarnings = NativeTestId.Tag("payroll.payroll_detail.earnings")
    val payrollDetailCashRequirements = NativeTestId.Tag("payroll.payroll_detail.cash_requirements")
    val payrollDetailBatches = NativeTestId.Tag("payroll.payroll_detail.batches")

    val cashRequirementsTotalLiability = NativeTestId.Tag("payroll.cash_requirements.total_liability")
    val cashRequirementsBankSummary = NativeTestId.Tag("payroll.cash_requirements.bank_requirements")

    val batchesContent = NativeTestId.Tag("payroll.batches_content")
    val allBatchesCheckBox = NativeTestId.Tag("payroll.batches_content.check_all_checkbox")
    /**
     * Same pattern for batch checkboxes: index 0 gives payroll.batches_content.item_checkbox.0,
     * while allBatchesCheckBox is the one checkbox without an index.
     */
    fun forPayrollBatchItemCheckBox(index: Int) =
        NativeTestId.Tag("payroll.batches_content.item_checkbox.$index")
}

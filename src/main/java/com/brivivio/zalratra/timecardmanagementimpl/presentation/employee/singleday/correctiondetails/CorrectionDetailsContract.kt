/*
 * Declares the user actions the correction-details screen forwards: approve, deny, cancel with a
 * confirm or go-back step, back, comment edits, note focus, and the payroll-locked dialog's two
 * buttons.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

interface CorrectionDetailsContract {
    fun onApproveClick()
    fun onDenyClick()
    fun onCancelClick()
    fun onCancelConfirm()
    fun onCancelGoBack()
    fun onBack()

    fun onSupervisorCommentChange(comment: String)
    fun onNoteFocus()
    fun onPayrollLockedDialogConfirmClick()
    fun onPayrollLockedDialogCancelClick()
}

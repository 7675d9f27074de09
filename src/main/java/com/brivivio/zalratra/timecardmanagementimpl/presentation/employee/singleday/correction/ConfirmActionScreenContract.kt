/*
 * Callbacks the confirm screen reports user actions to: cancel, submit, comment edits and close.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction

interface ConfirmActionScreenContract {
    fun onCancelButtonClick()

    fun onSubmitButtonClick()

    fun onCommentChange(comment: String)

    fun onCloseButtonClick()
}

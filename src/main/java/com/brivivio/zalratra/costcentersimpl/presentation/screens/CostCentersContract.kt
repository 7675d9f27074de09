/*
 * Declares the callbacks a cost centers screen forwards: level taps, assignment results, save,
 * retry and close.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult

interface CostCentersContract {
    fun onTransferableLevelClick(level: Int)
    fun onAssignmentChange(result: CostCenterAssignmentResult)
    fun onSaveButtonClick()
    fun onRetryButtonClick()
    fun onCloseButtonClick()
}

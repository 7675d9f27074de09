/*
 * Carries the same fields as CostCentersAnalyticEvents plus two nullable event factories, taking a
 * search String or a Throwable, which callers must null-check before invoking.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

data class CostCentersSelectionAnalyticEvents(
    val closeButtonTapped: ActionEvent,
    val costCenterLevelTapped: (Int) -> ActionEvent,
    val saveButtonTapped: ActionEvent,
    val screenPresentation: ActionEvent,
    val costCenterSearched: ((String) -> ActionEvent)?,
    val costCenterSearchFailed: ((Throwable) -> ActionEvent)?,
)

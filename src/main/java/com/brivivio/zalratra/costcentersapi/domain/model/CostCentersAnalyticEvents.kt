/*
 * Bundles analytics events: three are fixed values, while costCenterLevelTapped builds a new event
 * from an Int each call.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

data class CostCentersAnalyticEvents(
    val closeButtonTapped: ActionEvent,
    val costCenterLevelTapped: (Int) -> ActionEvent,
    val saveButtonTapped: ActionEvent,
    val screenPresentation: ActionEvent,
)

/*
 * Declares the callbacks that the cost center assignments screen sends to its handler for
 * navigation, search, saving, retry and paging.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

internal interface CostCenterAssignmentsContract {

    fun onCloseButtonClick()

    fun onBackButtonClick()

    fun onSearchQueryChange(query: String)

    fun onSaveButtonClick()

    fun onRetryButtonClick()

    fun onLoadMoreItems()

    /**
     * Passes the whole domain assignment object, not just an identifier.
     */
    fun onAssignmentClick(assignment: CostCenterAssignment)
}

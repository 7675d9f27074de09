/*
 * Forwards each search text change unchanged to the contract's onSearchQueryChange.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

private class SearchQueryChangeHandler(
    private val contract: CostCenterAssignmentsContract,
) : (String) -> Unit {
    override fun invoke(query: String) = contract.onSearchQueryChange(query)
}

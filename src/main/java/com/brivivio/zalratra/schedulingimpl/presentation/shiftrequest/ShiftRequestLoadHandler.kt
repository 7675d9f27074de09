/*
 * Fetches received shift requests page by page and hands them to ShiftRequestsStateHandler. An
 * initial load marks the list as Loading, asks for a default Pagination and replaces the list. A
 * later load requests the pagination kept from the last successful fetch and appends the new page.
 * When toPaginationOrNull yields no page from the stored pagination, a later load returns without
 * fetching.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchReceivedShiftRequestsUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.schedulingimpl.presentation.utils.toPaginationOrNull

class ShiftRequestLoadHandler(
    private val fetchReceivedShiftRequestsUseCase: FetchReceivedShiftRequestsUseCase,
    private val shiftRequestsStateHandler: ShiftRequestsStateHandler
) {
    /**
     * Pagination from the last fetch. It is Loading while a fetch runs and Error after a failure,
     * and a later load reads it to choose the next page.
     */
    private var pagination: Loadable<Pagination> = Loadable.Loading

    suspend fun load(initial: Boolean) {
        val pageToLoad = when {
            initial -> {
                shiftRequestsStateHandler.setReceivedShiftRequests(Loadable.Loading)
                Pagination()
            }
            else -> pagination.toPaginationOrNull() ?: return
        }

        // The pagination is set to Loading before fetching; a failure turns it to Error.
        pagination = Loadable.Loading

        fetchReceivedShiftRequestsUseCase.fetchReceivedShiftRequests(pagination = pageToLoad)
            .onSuccess { paginated ->
                pagination = Loadable.Loaded(paginated.pagination)

                // Later pages go through addReceivedShiftRequests, which appends them only when
                // the list is Loaded at that moment.
                when {
                    initial -> shiftRequestsStateHandler.setReceivedShiftRequests(
                        Loadable.Loaded(paginated.data)
                    )
                    else -> shiftRequestsStateHandler.addReceivedShiftRequests(paginated.data)
                }
            }
            .onFailure {
                pagination = Loadable.Error
                // A failed later page leaves the requests already shown in place.
                if (initial) {
                    shiftRequestsStateHandler.setReceivedShiftRequests(Loadable.Error)
                }
            }
    }
}

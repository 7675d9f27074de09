/*
 * Loads the coworkers sharing a shift page by page into the state handler. An initial call resets
 * the list to loading and starts from a default page. Later calls continue from the pagination
 * kept from the last success and append instead of replacing.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchCoworkersForShiftUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.schedulingimpl.presentation.utils.toPaginationOrNull
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.toUiState

internal class WorkingWithFetchingHandler(
    private val shiftId: String,
    private val fetchCoworkersForShiftUseCase: FetchCoworkersForShiftUseCase,
    private val workingWithStateHandler: WorkingWithStateHandler,
) {
    /**
     * Loading while a request runs and after a failure; otherwise holds the page info from the
     * last success.
     */
    private var pagination: Loadable<Pagination> = Loadable.Loading

    suspend fun loadCoworkers(initial: Boolean) {
        val currentPagination = if (initial) {
            workingWithStateHandler.setCoworkers(Loadable.Loading)
            Pagination()
        } else {
            // A null result here makes the whole call a no-op, so no request is sent.
            pagination.toPaginationOrNull()
        }

        currentPagination?.let { validPagination ->
            pagination = Loadable.Loading
            fetchCoworkersForShiftUseCase.fetchCoworkers(shiftId, validPagination)
                .onSuccess { paginated ->
                    pagination = Loadable.Loaded(paginated.pagination)
                    if (initial) {
                        workingWithStateHandler.setCoworkers(Loadable.Loaded(paginated.data.toUiState()))
                    } else {
                        workingWithStateHandler.addCoworkers(paginated.data.toUiState())
                    }
                }
                .onFailure {
                    // Replaces the whole list with Error even when only a later page failed.
                    workingWithStateHandler.setCoworkers(Loadable.Error)
                }
        }
    }
}

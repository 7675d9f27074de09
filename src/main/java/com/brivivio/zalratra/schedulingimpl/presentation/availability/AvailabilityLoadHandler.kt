/*
 * Loads availabilities for one historical flag and pushes them into the state handler, keeping the
 * next page in a private Loadable. An initial load resets the list to Loading and starts from a
 * default Pagination; later loads append results and resume from the stored pagination.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchAvailabilitiesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.availability.IsAvailabilityAllowedUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.schedulingimpl.presentation.utils.toPaginationOrNull

internal class AvailabilityLoadHandler(
    private val historical: Boolean,
    private val availabilityStateHandler: AvailabilityStateHandler,
    private val fetchAvailabilitiesUseCase: FetchAvailabilitiesUseCase,
    private val isAvailabilityAllowedUseCase: IsAvailabilityAllowedUseCase,
) {

    /**
     * Starts as Loading, so a non-initial call before any initial load finishes depends on
     * toPaginationOrNull for this state.
     */
    private var pagination: Loadable<Pagination> = Loadable.Loading

    suspend fun loadAvailabilities(initial: Boolean) {
        val paginationToLoad =
            if (initial) {
                availabilityStateHandler.setAvailabilities(Loadable.Loading)
                Pagination()
            } else {
                // Returns without fetching when no pagination can be taken from the current state.
                pagination.toPaginationOrNull() ?: return
            }

        pagination = Loadable.Loading

        fetchAvailabilitiesUseCase.fetchAvailabilities(historical, paginationToLoad)
            .onSuccess { paginated ->
                pagination = Loadable.Loaded(paginated.pagination)
                if (initial) {
                    availabilityStateHandler.setAvailabilities(Loadable.Loaded(paginated.data))
                } else {
                    availabilityStateHandler.addAvailabilities(paginated.data)
                }
            }
            .onFailure {
                pagination = Loadable.Error
                // A failed later page leaves the shown list untouched; only the stored pagination
                // records the error.
                if (initial) {
                    availabilityStateHandler.setAvailabilities(Loadable.Error)
                }
            }
    }

    suspend fun loadFilters() {
        // Only a success updates the filter; a failure changes nothing.
        isAvailabilityAllowedUseCase()
            .onSuccess(availabilityStateHandler::setFilterAvailability)
    }
}

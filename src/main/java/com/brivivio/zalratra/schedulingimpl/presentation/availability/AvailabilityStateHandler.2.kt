package com.brivivio.zalratra.schedulingimpl.presentation.availability

import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.AvailabilityUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable

/**
 * Filters are matched by chip text, not instance, so a chip whose toggle state changed still
 * matches. A null filter or the "all" chip keeps every item.
 */
fun Loadable<List<AvailabilityUiState>>.filter(
    activeFilter: PctyChip.Toggle<Unit>?,
): Loadable<List<AvailabilityUiState>> {
    return when (val loadable = this) {
        is Loadable.Error -> loadable

        is Loadable.Loaded -> Loadable.Loaded(
            data = loadable.data.filter { state ->
                if (activeFilter == null || activeFilter.text == AvailabilityStateHandler.allFilter.text) {
                    true
                } else {
                    when (state.type) {
                        Availability.Type.Preferred -> activeFilter.text == AvailabilityStateHandler.availableFilter.text
                        Availability.Type.Unavailable -> activeFilter.text == AvailabilityStateHandler.unavailableFilter.text
                        // Items of type None show only with no filter or the "all" filter.
                        Availability.Type.None -> false
                    }
                }
            },
        )

        // Error and Loading pass through unchanged because they carry no list to filter.
        Loadable.Loading -> Loadable.Loading
    }
}

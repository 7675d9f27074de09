/*
 * Supplies duration preview inputs that share one time range and one duration, so the previews
 * differ only by shift type. The collection is built eagerly with buildList when the provider is
 * constructed. The previews appear in the same order the items are added.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlinx.datetime.LocalTime

internal class ShiftDetailDurationPreviewConfigurationProvider : CollectionPreviewParameterProvider<ShiftDetailDurationPreviewConfiguration>(
    collection = buildList {
        /**
         * A closed range from 08:30 to 16:30, which spans 8 hours.
         */
        val time = LocalTime(8, 30)..LocalTime(16, 30)
        /**
         * 8.0 hours agrees with the range above, but nothing here checks that they match. If one
         * changes, the other must be updated by hand.
         */
        val duration = EventDuration(
            value = 8.0,
            unit = EventDurationUnit.Hours
        )
        /**
         * One entry per shift type, in this order: MyShift, AssignedShift, UnassignedShift.
         */
        add(
            ShiftDetailDurationPreviewConfiguration(
                type = ShiftTypeUiState.MyShift,
                time = time,
                duration = duration
            )
        )
        add(
            ShiftDetailDurationPreviewConfiguration(
                type = ShiftTypeUiState.AssignedShift,
                time = time,
                duration = duration
            )
        )
        add(
            ShiftDetailDurationPreviewConfiguration(
                type = ShiftTypeUiState.UnassignedShift,
                time = time,
                duration = duration
            )
        )
    }
)

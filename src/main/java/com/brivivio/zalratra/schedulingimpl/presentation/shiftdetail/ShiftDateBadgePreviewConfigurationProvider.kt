/*
 * Supplies three shift date badge preview inputs that all share one date, so only the colors
 * differ between them. MyShift, AssignedShift and UnassignedShift each fall into a different color
 * group of badgeDateBackgroundColor, so all three color pairs appear.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlinx.datetime.LocalDate

@IgnoreByKover
internal class ShiftDateBadgePreviewConfigurationProvider : CollectionPreviewParameterProvider<ShiftDateBadgePreviewConfiguration>(
    collection = buildList {
        /**
         * An ISO date string parsed once and reused, which keeps the shift type as the only thing
         * that changes.
         */
        val date = LocalDate.parse("2025-08-26")
        add(
            ShiftDateBadgePreviewConfiguration(
                type = ShiftTypeUiState.MyShift,
                date = date
            )
        )
        add(
            ShiftDateBadgePreviewConfiguration(
                type = ShiftTypeUiState.AssignedShift,
                date = date
            )
        )
        add(
            ShiftDateBadgePreviewConfiguration(
                type = ShiftTypeUiState.UnassignedShift,
                date = date
            )
        )
    }
)

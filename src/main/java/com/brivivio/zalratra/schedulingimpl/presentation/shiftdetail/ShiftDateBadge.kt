/*
 * Draws a shift's date as a big, month-style date badge whose colors depend on the shift type. Two
 * private @Composable extension getters map each ShiftTypeUiState to a background color and a text
 * color. Because they are @Composable, they can only be read from composable code such as
 * ShiftDateBadge. A private preview renders the badge once for each configuration from
 * ShiftDateBadgePreviewConfigurationProvider.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDate
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateType
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.TmpColors
import kotlinx.datetime.LocalDate

@Composable
@Suppress("detekt:MagicNumber")
fun ShiftDateBadge(
    type: ShiftTypeUiState,
    date: LocalDate
) {
    PctyBadgeDate(
        type = PctyBadgeDateType.Month,
        size = PctyBadgeDateSize.Big,
        date = date,
        backgroundColor = type.badgeDateBackgroundColor,
        textColor = type.badgeDateTextColor
    )
}

/**
 * The when is an expression with no else, so it must cover every ShiftTypeUiState, and adding a
 * type forces a choice here. AssignedShift uses TmpColors.Teal5 instead of a theme color. The
 * other types fall into two shared theme groups.
 */
private val ShiftTypeUiState.badgeDateBackgroundColor: Color
    @Composable
    get() = when (this) {
        ShiftTypeUiState.AssignedShift -> TmpColors.Teal5
        ShiftTypeUiState.MyShift,
        ShiftTypeUiState.NextShift,
        ShiftTypeUiState.TimeOff -> colors.background.done.quaternary

        ShiftTypeUiState.EmptyShift,
        ShiftTypeUiState.UnassignedShift,
        ShiftTypeUiState.Unknown -> colors.background.quaternaryHover
    }

/**
 * Groups the same types as badgeDateBackgroundColor, so each text color pairs with its background.
 * For example, AssignedShift gets darkestTeal on Teal5.
 */
private val ShiftTypeUiState.badgeDateTextColor: Color
    @Composable
    get() = when (this) {
        ShiftTypeUiState.AssignedShift -> colors.chart.darkestTeal
        ShiftTypeUiState.MyShift,
        ShiftTypeUiState.NextShift,
        ShiftTypeUiState.TimeOff -> colors.categorical.darkestViolet

        ShiftTypeUiState.EmptyShift,
        ShiftTypeUiState.UnassignedShift,
        ShiftTypeUiState.Unknown -> colors.text.primary
    }

/**
 * Called by preview tooling once per configuration that the provider supplies.
 */
@Composable
private fun ShiftDateBadgePreview(
    @PreviewParameter(provider = ShiftDateBadgePreviewConfigurationProvider::class)
    configuration: ShiftDateBadgePreviewConfiguration
) {
    ShiftDateBadge(
        type = configuration.type,
        date = configuration.date
    )
}

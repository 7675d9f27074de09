package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayAdjustmentAvailability
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model.OptionUiModel

/**
 * Holds two fixed composable lambdas that build the picker state with both availability flags true
 * and differ only in the selected option. Their callbacks are empty, so taps change nothing.
 */
object `ComposableSingletons$AdjustmentTypePickerScreenKt` {

    // Picker content with the flat rate option selected and no-op callbacks
    internal val `lambda$979772493`: @Composable () -> Unit = {
        val preview = AdjustmentTypePickerViewModel.UiState.create(PayAdjustmentAvailability(true, true))
            .copy(selectedOption = OptionUiModel.AddAdjustment.FlatRate)

        AdjustmentTypePickerContent(preview, {}, {}, {})
    }

    // Picker content with the piece rate option selected and no-op callbacks
    internal val `lambda$-1331439228`: @Composable () -> Unit = {
        val preview = AdjustmentTypePickerViewModel.UiState.create(PayAdjustmentAvailability(true, true))
            .copy(selectedOption = OptionUiModel.AddAdjustment.PieceRate)

        AdjustmentTypePickerContent(preview, {}, {}, {})
    }
}

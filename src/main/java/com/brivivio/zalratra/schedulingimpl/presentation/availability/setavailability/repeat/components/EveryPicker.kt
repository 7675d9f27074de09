package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.zest.components.wheelpicker.PctyWheelPicker
import com.brivivio.zalratra.designsystem.zest.components.wheelpicker.PctyWheelPickerColumn
import com.brivivio.zalratra.scheduling.R

/**
 * Scrollable list showing a user the number of times a day/week/month to skip when repeat
 * interval is set to custom.
 *
 * @param initialCount the number of time to skip between each repeat day/week/month
 * @param initialUnit the amount of time to skip between day/week/month
 * @param onSkipCountChange invoked when the the [initialCount] is updated
 * @param onUnitChange invoked when [initialUnit] is updated
 */
@Composable
fun EveryPicker(
  initialCount: Int,
  initialUnit: EveryPickerUnit,
  onSkipCountChange: (Int) -> Unit,
  onUnitChange: (EveryPickerUnit) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Unkeyed rememberSaveable reads initialUnit and initialCount only on first composition, so
  // later changes to either parameter are ignored.
  var skipCounts by rememberSaveable { mutableStateOf(initialUnit.skipCounts) }
  // Drives the plural form of every unit label, so the labels follow the count column's current
  // selection.
  var selectedCount by rememberSaveable { mutableIntStateOf(initialCount) }

  PctyWheelPicker(modifier) {
    PctyWheelPickerColumn(
      items = skipCounts,
      selectedItem = initialCount,
      onChange = {
        selectedCount = it
        onSkipCountChange(it)
      },
    )

    // Picking a unit swaps the count column's list, because weeks stop at 52 while days and months
    // reach 999.
    PctyWheelPickerColumn(
      items = EveryPickerUnit.entries,
      selectedItem = initialUnit,
      onChange = {
        skipCounts = it.skipCounts
        onUnitChange(it)
      },
      title = {
        val pluralId =
          when (it) {
            EveryPickerUnit.Days -> {
              R.plurals.scheduling_set_availability_repeat_days
            }

            EveryPickerUnit.Weeks -> {
              R.plurals.scheduling_set_availability_repeat_weeks
            }

            EveryPickerUnit.Months -> {
              R.plurals.scheduling_set_availability_repeat_months
            }
          }

        pluralStringResource(pluralId, selectedCount)
      },
    )
  }
}

/**
 * Every list starts at 1, so zero is never offered.
 */
val EveryPickerUnit.skipCounts: List<Int>
  get() =
    when (this) {
      EveryPickerUnit.Days -> daySkipCounts
      EveryPickerUnit.Weeks -> weekSkipCounts
      EveryPickerUnit.Months -> monthSkipCounts
    }

/**
 * Built once and shared, so each unit always yields the same list instance.
 */
private val daySkipCounts = (1..999).toList()

private val weekSkipCounts = (1..52).toList()

private val monthSkipCounts = (1..999).toList()

@Preview
@Composable
private fun EveryPickerPreview() {
  EveryPicker(
    initialCount = 5,
    initialUnit = EveryPickerUnit.Weeks,
    onSkipCountChange = {},
    onUnitChange = {},
  )
}

/*
 * Supplies a fixed loaded list of two toggle chips, one active and one idle, used both by the
 * previews and as the shape of the loading shimmer in the filter bar.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.components

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable

import kotlin.Unit

internal object AvailabilityFiltersPreviewData {

  /**
   * Labels are plain dynamic strings rather than resources, and each chip carries Unit as its
   * value, matching the Unit-typed chips the filter bar takes.
   */
  val loadedFilters = Loadable.Loaded(
    data = listOf(
      PctyChip.Toggle(
        UiText.DynamicString("chip_1"),
        Unit,
        PctyChipToggleState.Active,
        false
      ),
      PctyChip.Toggle(
        UiText.DynamicString("chip_2"),
        Unit,
        PctyChipToggleState.Idle,
        false
      )
    )
  )

}

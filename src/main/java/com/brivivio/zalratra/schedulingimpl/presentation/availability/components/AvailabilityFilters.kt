/*
 * Renders the availability filter chips as a quick-filters bar driven by a loadable list. While
 * loading it draws a shimmering placeholder bar built from the preview data's chips. Once the list
 * has loaded it shows the real chips and forwards clicks to the caller. Two previews render the
 * loading and loaded states.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyQuickFiltersBar
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmer
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable

import androidx.compose.ui.tooling.preview.Preview

import kotlin.Unit

@Composable
internal fun AvailabilityFilters(
  filters: Loadable<List<PctyChip.Toggle<Unit>>>,
  onFilterClick: (PctyChip<Unit>) -> Unit,
) {
  // Every Loadable state other than Loading and Loaded falls to the empty else branch and draws
  // nothing.
  when (filters) {
    // The placeholder chips only give the shimmer a realistic shape; the click handler does
    // nothing, so taps during loading are ignored.
    Loadable.Loading -> ShimmerProvider(isLoading = true) {
      PctyQuickFiltersBar(
        chips = AvailabilityFiltersPreviewData.loadedFilters.data,
        onChipClick = {},
        modifier = Modifier.shimmer(),
      )
    }

    is Loadable.Loaded -> {
      // An empty loaded list draws no bar at all rather than an empty strip.
      if (filters.data.isNotEmpty()) {
        PctyQuickFiltersBar(
          chips = filters.data,
          onChipClick = onFilterClick,
        )
      }
    }

    else -> {}
  }
}

@Preview
@Composable
private fun LoadingPreview() {
  AvailabilityFilters(
    filters = Loadable.Loading,
    onFilterClick = {},
  )
}

@Preview
@Composable
private fun LoadedPreview() {
  AvailabilityFilters(
    filters = AvailabilityFiltersPreviewData.loadedFilters,
    onFilterClick = {},
  )
}

/*
 * Holds test identifiers for the filter row: fixed tags for the row and count container, and
 * text-based ids for the filters and reset chips. The reset id uses the reset button's own label
 * resource.
 */
package com.brivivio.zalratra.corepresentation.components.filter

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object PctyFilterTestIds {
    val filterRow = NativeTestId.Tag("filter_row")
    val activeFiltersContainer = NativeTestId.Tag("filter_row.active_filters_container")
    val activeFiltersFilterChip = NativeTestId.Text(R.string.components_filter_filters)
    val resetFilterChip = NativeTestId.Text(R.string.components_filter_reset)
}

/*
 * Draws a horizontally scrolling, full-width strip of filter chips, one per FilterChipUiModel, and
 * passes each tap to the caller's callback. The row keeps no selection state of its own: each
 * chip's selected look and check icon come from the model's isSelected. A tap only shows up once
 * the caller supplies an updated list.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun <T> FilterRow(
    filterChips: List<FilterChipUiModel<T>>,
    onFilterChipClick: (FilterChipUiModel<T>) -> Unit
) {
    // The background and vertical padding cover the full width, while contentPadding insets only
    // the first and last chips, so scrolled chips can still pass under the edges.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyGraphite200)
            .padding(vertical = spacing.space_md)
            .blockNestedScrolling(),
        contentPadding = PaddingValues(horizontal = spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        // No key is given, so chips are tracked by position; an empty list leaves just the padded
        // background strip.
        items(
            items = filterChips,
        ) {
            PctyFilterChip(
                text = it.text.asString(),
                selected = it.isSelected,
                onClick = { onFilterChipClick(it) },
                leadingIcon = if (it.isSelected) {
                    { Icon(imageVector = Icons.Filled.Check, contentDescription = null) }
                } else null
            )
        }
    }
}

@Preview
@Composable
private fun FilterRowPreview() {
    LegacyBrivivioTheme {
        // Unit fills the type parameter, and the empty list previews only the bare strip.
        FilterRow(
            filterChips = emptyList<FilterChipUiModel<Unit>>(),
            onFilterChipClick = {}
        )
    }
}

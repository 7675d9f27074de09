/*
 * Renders a rounded, clickable search chip that shows a title followed by optional trailing
 * content in one row. A generic overload adapts any SearchChip item: it reads the title from the
 * item's displayText and turns the item-typed callback into a no-argument click handler for the
 * basic chip.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyRecipientChipTextStyle
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctySearchBoxChip(
    title: String,
    onChipClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {}
) {
    // The background is drawn with the shape first, then clip keeps the click ripple inside the
    // rounded corners; clickable comes before padding, so the padded area is tappable too.
    Row(
        modifier = modifier
            .background(color = legacyBlue100, shape = RoundedCornerShape(borders.radius.sm))
            .clip(RoundedCornerShape(borders.radius.sm))
            .clickable { onChipClick() }
            .padding(horizontal = spacing.space_md, vertical = spacing.space_xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = legacyRecipientChipTextStyle,
            color = legacyTextDark
        )
        // Trailing slot that follows the title in the same vertically centered row; it is empty by
        // default.
        content()
    }
}

@Composable
fun <T : com.brivivio.zalratra.corepresentation.components.SearchChip>PctySearchBoxChip(
    item: T,
    onChipClick: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    val title = item.displayText.asString()
    // Keyed on the callback and the item, so the lambda is rebuilt only when one of them changes,
    // and the inner chip receives a stable onChipClick across recompositions.
    val onClick = remember(onChipClick, item) {
        { onChipClick(item) }
    }

    PctySearchBoxChip(
        title = title,
        onChipClick = onClick,
        modifier = modifier,
        content = {}
    )
}

@Composable
private fun SearchBoxChipPreview() {
    LegacyBrivivioTheme {
    }
}

@Composable
private fun SearchBoxChipBasicPreview() {
    LegacyBrivivioTheme {
    }
}

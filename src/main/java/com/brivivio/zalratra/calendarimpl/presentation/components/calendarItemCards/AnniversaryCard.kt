/*
 * Renders an anniversary calendar entry as a tappable card in the category's card color, with the
 * title beside a large trophy icon in the category's icon color. The preview builds those colors
 * from the yellow color alias.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.CategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCardContent
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun AnniversaryCard(
    title: String,
    categoryColors: CategoryColors,
    onClick: () -> Unit
) {
    // onClick goes to the card itself, so the whole card is the tap target.
    CalendarCard(
        color = categoryColors.card,
        onClick = onClick
    ) {
        // Subtitle is null, so only the title shows, and the title uses the theme's primary text
        // color rather than a category color; only the icon carries the category tint.
        CalendarCardContent(
            title = title,
            subtitle = null,
            color = colors.text.primary,
            icon = {
                PctyIcon(
                    icon = PctyButtonIcon.Zest(ZestIcon.Trophy),
                    size = PctyIconSize.Lg,
                    color = categoryColors.icon,
                    modifier = Modifier
                        .padding(end = spacing.space_md)
                        .shimmerable()
                )
            }
        )
    }
}

@Preview
@Composable
fun AnniversaryCardPreview() {
    // This local shadows the imported theme colors inside the preview function, so any theme color
    // reference here would resolve to CategoryColors instead.
    val colors = ColorAliasUiState.Yellow.toCategoryColors()
    AnniversaryCard(
        title = "Jane Sample's Anniversary",
        categoryColors = colors,
        onClick = {}
    )
}

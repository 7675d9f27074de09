/*
 * Renders a birthday entry as a clickable calendar card. The card background is taken from the
 * category colors' card value. The title is drawn in the theme's primary text color, with null
 * passed as the second content argument. A large birthday-cake icon, tinted with the category's
 * icon color, sits before the title. A preview shows the card with pink category colors and a
 * sample title.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.CategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCardContent
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Callers choose the category colors, so this card can take any category's palette, and onClick
 * goes to the card unchanged.
 */
@Composable
fun BirthdayCard(
    title: String,
    categoryColors: CategoryColors,
    onClick: () -> Unit,
) {
    CalendarCard(
        categoryColors.card,
        onClick = onClick,
    ) {
        // The icon is padded only on its end edge, which spaces it from the title, and shimmerable
        // applies to the icon alone.
        CalendarCardContent(
            title,
            null,
            color = colors.text.primary,
            icon = {
                PctyIcon(
                    icon = PctyButtonIcon.Zest(ZestIcon.CakeBirthday),
                    size = PctyIconSize.Lg,
                    modifier = Modifier
                        .padding(end = spacing.space_md)
                        .shimmerable(),
                    color = categoryColors.icon,
                )
            },
        )
    }
}

@Preview
@Composable
fun BirthdayCardPreview() {
    // This local colors shadows the imported theme colors only inside the preview.
    val colors = ColorAliasUiState.Pink.toCategoryColors()
    BirthdayCard(title = "Julie Murphy's Birthday", onClick = {}, categoryColors = colors)
}

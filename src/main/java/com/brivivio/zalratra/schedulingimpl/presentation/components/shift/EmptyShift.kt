/*
 * Draws the placeholder card for a day with no shift. The card has a dashed border and holds an
 * optional month badge for the date, a label, and an optional plus icon. Whether onAddClick is
 * null decides two things together: the icon appears only when it is set, and the card's top and
 * bottom padding then shrink from space_xl to space_md. The four previews cover each combination
 * of showBadge and onAddClick, all with the same fixed date and the empty-shift title string.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.utils.dashedBorder
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDate
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R

import kotlinx.datetime.LocalDate

/**
 * The date is used only by the badge, yet callers must pass it even when showBadge is false. The
 * add action is wired up only when onAddClick is non-null.
 */
@Composable
internal fun EmptyShift(
    text: String,
    date: LocalDate,
    modifier: Modifier = Modifier,
    showBadge: Boolean = true,
    onAddClick: (() -> Unit)? = null
) {
    // Starts as uniform space_xl padding on all four sides. This is the padding used whenever
    // onAddClick is null.
    var containerArrangePadding = PaddingValues(
        spacing.space_xl
    )
    // With the add button shown, the vertical padding is reduced
    if (onAddClick != null) {
        // Start comes from the uniform padding, so it stays space_xl in either layout direction.
        // Only top and bottom change to space_md.
        containerArrangePadding = PaddingValues(
            start = containerArrangePadding.calculateStartPadding(LayoutDirection.Ltr),
            top = spacing.space_md,
            end = spacing.space_xl,
            bottom = spacing.space_md
        )
    }
    // The card keeps a minimum height of 68.dp, so smaller padding does not collapse it. Its
    // border is dashed in 4.dp dashes separated by 4.dp gaps.
    CalendarCard(
        color = colors.background.primary,
        modifier = modifier
            .defaultMinSize(minHeight = 68.dp)
            .dashedBorder(
                width = borders.weight.heavy,
                color = colors.border.interactiveSubtle,
                cornerRadiusDp = borders.radius.xl,
                on = 4.dp,
                off = 4.dp
            ),
        contentPadding = containerArrangePadding
    ) {
        // The row is centred inside the card, and its children are spaced space_lg apart.
        Row(
            modifier = Modifier
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showBadge) {
                PctyBadgeDate(
                    type = PctyBadgeDateType.Month,
                    size = PctyBadgeDateSize.Small,
                    date = date,
                    backgroundColor = colors.background.quaternaryHover,
                    textColor = colors.text.primary
                )
            }
            // With weight(1f), the text fills the row's leftover width. This pushes the plus icon,
            // when shown, to the end edge.
            Text(
                text = text,
                style = typography.label.base,
                color = colors.text.primary,
                modifier = Modifier.weight(1f)
            )
            if (onAddClick != null) {
                PctyIcon(
                    icon = PctyButtonIcon.Zest(ZestIcon.Plus),
                    size = PctyIconSize.Lg,
                    modifier = Modifier
                        .clickableWithRippleEffect {
                            // Calling the lambda here needs no null check. onAddClick is a
                            // parameter, so it cannot be reassigned, and the enclosing check
                            // smart-casts it to non-null.
                            onAddClick.invoke()
                        }
                )
            }
        }
    }
}

/**
 * Default variant: the badge is shown and there is no add icon, so the padding is space_xl on all
 * sides.
 */
@Preview
@Composable
fun EmptyShiftPreview() {
    val date = LocalDate.parse("2025-03-25")
    EmptyShift(
        text = stringResource(id = R.string.scheduling_shift_item_empty_shift_title),
        date = date
    )
}

@Preview
@Composable
fun ExtendedEmptyShiftPreview() {
    // Passing a lambda, even an empty one, both shows the plus icon and switches the card to the
    // reduced vertical padding.
    val date = LocalDate.parse("2025-03-25")
    EmptyShift(
        text = stringResource(id = R.string.scheduling_shift_item_empty_shift_title),
        date = date,
        onAddClick = {}
    )
}

@Preview
@Composable
fun EmptyShiftNoBadgePreview() {
    val date = LocalDate.parse("2025-03-25")
    EmptyShift(
        text = stringResource(id = R.string.scheduling_shift_item_empty_shift_title),
        date = date,
        showBadge = false
    )
}

@Preview
@Composable
fun ExtendedEmptyShiftNoBadgePreview() {
    val date = LocalDate.parse("2025-03-25")
    EmptyShift(
        text = stringResource(id = R.string.scheduling_shift_item_empty_shift_title),
        date = date,
        showBadge = false,
        onAddClick = {}
    )
}

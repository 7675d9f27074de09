/*
 * Renders one tappable day cell for a single-day timecard view, styled by the day's DayStatus and
 * whether it is selected. ClickableDayCard reads the status and picks its colors through the three
 * DayStatus extension properties at the end of the file. It then builds a fixed-size Card that
 * stacks the day number, a marker (a bar or a dot) and an optional status icon. A click passes the
 * Day back through onDayClick. Each color property is an exhaustive `when` expression, so adding a
 * DayStatus value fails to compile until all three map it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet1200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R as TcmR
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday.DayStatus
import kotlinx.datetime.LocalDate

/**
 * Draws a flat card 40 dp wide and one legacy row tall for a single day. isSelected swaps both
 * foreground and background colors, and isEnabled is combined with the status to decide whether
 * clicks are accepted.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ClickableDayCard(
    day: Day,
    isSelected: Boolean,
    isEnabled: Boolean,
    onDayClick: (Day) -> Unit,
    modifier: Modifier = Modifier,
) {
    val dayStatus = day.status
    // Keyed on both status and selection, so the color is recomputed only when one of them
    // changes. For example, Correction gives legacyOrange1300 when selected and legacyOrange1200
    // when not.
    val foregroundColor = remember(dayStatus, isSelected) {
        if (isSelected) dayStatus.selectedForegroundColor else dayStatus.unselectedForegroundColor
    }
    val selectedBackgroundColor = remember(dayStatus) { dayStatus.selectedBackgroundColor }
    // Unselected cells use the theme surface color. Selected cells use the status tint, which is
    // Color.Unspecified for OutOfPeriod.
    val backgroundColor = if (isSelected) selectedBackgroundColor else MaterialTheme.colors.surface
    // Remembering the lambda keyed on onDayClick and day gives Card the same instance across
    // recompositions while both are unchanged, and it captures the Day for the callback.
    val onClick: () -> Unit = remember(onDayClick, day) { { onDayClick(day) } }

    // Clicks work only when the caller enables the card and the day lies inside the period. An
    // OutOfPeriod day stays unclickable even when isEnabled is true.
    Card(
        onClick = onClick,
        enabled = dayStatus != DayStatus.OutOfPeriod && isEnabled,
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = 0.dp
    ) {
        // requiredSize ignores parent constraints, so every cell keeps the same footprint whatever
        // layout holds it.
        Column(
            modifier = Modifier.requiredSize(
                width = 40.dp,
                LegacyRowHeight.default
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Out-of-period days show no date number. The marker and icon sections below still run
            // for them, but the icon `when` falls through to its empty branch.
            if (day.status != DayStatus.OutOfPeriod) {
                Text(
                    text = day.date.dayOfMonth.toString(),
                    color = foregroundColor,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(
                        lineHeight = 24.sp,
                        lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
                        letterSpacing = 0.5.sp
                    ),
                )
            }

            // Scheduled days always get a thin horizontal bar, whatever isDotVisible says. The bar
            // is white when selected, because Scheduled maps to legacyTextWhite, and
            // legacyTextLight otherwise.
            if (day.status == DayStatus.Scheduled) {
                Spacer(
                    modifier = Modifier
                        .size(
                            width = 5.55.dp,
                            height = 0.87.dp
                        )
                        .background(if (isSelected) foregroundColor else legacyTextLight)
                )
            } else if (day.isDotVisible) {
                // The dot appears only for days that are not Scheduled and have isDotVisible set.
                Icon(
                    painter = painterResource(id = R.drawable.ic_dot),
                    contentDescription = stringResource(id = TcmR.string.tcm_single_day_view_dot_content_description),
                    modifier = Modifier
                        .size(4.dp),
                    tint = when {
                        // Neutral statuses (Filled, Empty, PayType) get a light dot when
                        // unselected and the white foreground when selected. Statuses with their
                        // own color, such as Error, keep that color in both states.
                        day.status in listOf(
                            DayStatus.Filled,
                            DayStatus.Empty,
                            DayStatus.PayType
                        ) && !isSelected -> legacyTextLight

                        else -> foregroundColor
                    }
                )
            }

            // Keeps a constant gap between the marker row and the status icon slot, even when no
            // icon follows.
            Spacer(modifier = Modifier.height(spacing.space_xs))

            val iconModifier = Modifier.size(PctyIconSize.Sm.value)
            // Only Error, Correction, Approved, PendingApproval and PayType draw an icon here. The
            // other statuses leave the slot empty.
            when (day.status) {
                DayStatus.Error ->
                    Icon(
                        painter = painterResource(id = R.drawable.ic_errors_circle),
                        contentDescription = stringResource(id = TcmR.string.tcm_single_day_view_error_content_description),
                        modifier = iconModifier,
                        tint = foregroundColor,
                    )

                DayStatus.Correction ->
                    Icon(
                        painter = painterResource(id = R.drawable.ic_corrections_triangle),
                        contentDescription = stringResource(id = TcmR.string.tcm_single_day_view_correction_content_description),
                        modifier = iconModifier,
                        tint = foregroundColor,
                    )

                DayStatus.Approved ->
                    Icon(
                        painter = painterResource(id = R.drawable.ic_checkmark_rounded),
                        contentDescription = stringResource(id = TcmR.string.tcm_single_day_view_approved_content_description),
                        modifier = iconModifier,
                        tint = foregroundColor,
                    )

                DayStatus.PendingApproval ->
                    Icon(
                        painter = painterResource(id = R.drawable.ic_clock_right_bold),
                        contentDescription = stringResource(id = TcmR.string.tcm_single_day_view_pending_approval_content_description),
                        modifier = iconModifier,
                        tint = foregroundColor,
                    )

                // Unlike the other icons, PayType's unselected tint comes from the Zest theme's
                // primary content color rather than the status foreground, which would be the link
                // color.
                DayStatus.PayType ->
                    Icon(
                        painter = painterResource(id = ZestIcon.CalendarTor.drawableRes),
                        contentDescription = stringResource(id = TcmR.string.tcm_single_day_view_pay_type_approved_content_description),
                        modifier = iconModifier,
                        tint = if (isSelected) foregroundColor else colors.content.primary,
                    )

                else -> {}
            }
        }
    }
}

/**
 * Color for the text, marker and icon on the tinted background from selectedBackgroundColor.
 * Approved, for instance, stays legacyGreen1200, while all neutral statuses become white.
 */
internal val DayStatus.selectedForegroundColor: Color
    get() = when (this) {
        DayStatus.Error -> legacyErrorRed
        DayStatus.Correction -> legacyOrange1300
        DayStatus.Approved -> legacyGreen1200
        DayStatus.PendingApproval -> legacyUltraviolet1200
        DayStatus.Scheduled, DayStatus.Empty, DayStatus.Filled, DayStatus.PayType -> legacyTextWhite
        DayStatus.OutOfPeriod -> legacyTextDisabled
    }

/**
 * Differs from the selected color only for Correction (legacyOrange1200 instead of
 * legacyOrange1300) and for the neutral statuses, which use the link color instead of white.
 */
internal val DayStatus.unselectedForegroundColor: Color
    get() = when (this) {
        DayStatus.Error -> legacyErrorRed
        DayStatus.Correction -> legacyOrange1200
        DayStatus.Approved -> legacyGreen1200
        DayStatus.PendingApproval -> legacyUltraviolet1200
        DayStatus.Scheduled, DayStatus.Empty, DayStatus.Filled, DayStatus.PayType -> legacyTextLinkDefault
        DayStatus.OutOfPeriod -> legacyTextDisabled
    }

/**
 * Neutral statuses fill with the link color, which pairs with their white selected foreground. The
 * colored statuses use the light messaging tint of their family, for example
 * legacyMessagingErrorLight for Error. OutOfPeriod returns Color.Unspecified.
 */
internal val DayStatus.selectedBackgroundColor: Color
    get() = when (this) {
        DayStatus.Error -> legacyMessagingErrorLight
        DayStatus.Correction -> legacyMessagingWarningLight
        DayStatus.Approved -> legacyMessagingSuccessLight
        DayStatus.PendingApproval -> legacyMessagingPendingLight
        DayStatus.Scheduled, DayStatus.Empty, DayStatus.Filled, DayStatus.PayType -> legacyTextLinkDefault
        DayStatus.OutOfPeriod -> Color.Unspecified
    }

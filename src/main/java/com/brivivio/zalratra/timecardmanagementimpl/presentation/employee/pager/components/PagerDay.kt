/*
 * Draws one day cell of the employee timecard pager as a clickable card and maps each DayState
 * variant to its border, colors, hour text and status icon. PagerDay takes all styling from the
 * extension functions below it. Those functions use `when` expressions with no else branch, so
 * adding a variant means updating each of them. Working days also show hours, a dot and an
 * optional icon. Every other state shows only the day number.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet1200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.disableScaling
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.NonWorking
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Placeholder
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Approved
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Correction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Error
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.PayType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Pending
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Plain

import java.time.LocalDate

/**
 * The Card overload that takes onClick needs the ExperimentalMaterialApi opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PagerDay(
    day: DayState,
    onDayClick: (DayState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Correction, Error and Placeholder get a null border. Correction and Error are marked by a
    // tinted background instead.
    val border = day.getBorder()

    // Placeholder cells are disabled, so taps on them never reach onDayClick. Other cells pass the
    // whole DayState back so the caller can act on its variant.
    Card(
        onClick = { onDayClick(day) },
        modifier = modifier,
        enabled = day !is Placeholder,
        border = border,
        elevation = 0.dp,
    ) {
        // The background comes before the padding, so the tint also fills the padded area.
        Column(
            modifier = Modifier
                .background(day.getBackgroundColor())
                .padding(horizontal = spacing.space_xs)
                .padding(top = spacing.space_xs, bottom = spacing.space_md),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = day.getDayOfMonth().toString(),
                modifier = Modifier.padding(top = spacing.space_xxs),
                color = day.getDayTextColor(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body1.disableScaling(),
            )

            // The fixed height keeps non-working and placeholder cells as tall as working ones,
            // even though this column stays empty for them.
            Column(
                modifier = Modifier.height(44.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only working days show hours, the dot and the status icon
                if (day !is Working) {
                    return@Column
                }
                // After the early return, `day` is smart-cast to Working, which lets the
                // Working-only extensions below resolve. The hours text can be an empty string.
                Text(
                    text = day.getHoursFormatted(),
                    color = day.getHourTextColor(),
                    style = MaterialTheme.typography.caption.disableScaling(),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
                // The dot is always laid out at 4dp. getDotColor makes it transparent rather than
                // removing it, so the spacing stays the same.
                Box(
                    Modifier
                        .padding(top = spacing.space_xs)
                        .size(4.dp)
                        .background(day.getDotColor(), CircleShape),
                )
                // Plain days return null and get no icon. weight(1f) lets the icon take the
                // column's remaining height.
                day.getIndicator()?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = spacing.space_xs)
                            .size(PctyIconSize.Sm.value),
                        tint = day.getIconColor(),
                    )
                }
            }
        }
    }
}

/**
 * Only PayType takes its drawable from ZestIcon. The others use design-system drawables directly.
 */
fun Working.getIndicator(): Int? = when (this) {
    is Plain -> null
    is Approved -> R.drawable.ic_checkmark_not_filled
    is Error -> R.drawable.ic_errors_circle
    is Correction -> R.drawable.ic_corrections_triangle
    is Pending -> R.drawable.ic_clock_right_bold
    is PayType -> ZestIcon.CalendarTor.drawableRes
}

/**
 * Every variant except Correction, Error and Placeholder gets the same graphite outline.
 */
fun DayState.getBorder(): BorderStroke? = when (this) {
    is Working.Approved,
    is NonWorking,
    is Working.Plain,
    is Pending,
    is PayType,
    -> BorderStroke(width = borders.weight.default, color = legacyGraphite300)

    is Working.Correction,
    is Working.Error,
    is Placeholder,
    -> null
}

/**
 * Placeholder uses a transparent color, so its day number is laid out but not visible.
 */
fun DayState.getDayTextColor(): Color = when (this) {
    is Working.Approved -> legacyGreen1300
    is Working.Correction -> legacyOrange1300
    is Working.Error -> legacyRed1300
    is NonWorking,
    is Working.Plain,
    is PayType,
    -> legacyTextLinkDefault

    is Pending -> legacyUltraviolet1200
    is Placeholder -> Color.Transparent
}

/**
 * Only Correction and Error get a tinted background, a warning tint and an error tint
 * respectively.
 */
fun DayState.getBackgroundColor(): Color = when (this) {
    is Working.Approved,
    is NonWorking,
    is Working.Plain,
    is PayType,
    is Placeholder,
    is Pending,
    -> Color.Transparent

    is Working.Correction -> legacyMessagingWarningLight
    is Working.Error -> legacyMessagingErrorLight
}

/**
 * For Approved, Error and Correction the hours match the day-number color. Pending uses the same
 * ultraviolet as its day number. Plain and PayType use the lighter text color.
 */
fun Working.getHourTextColor(): Color = when (this) {
    is Working.Approved,
    is Error,
    is Correction,
    -> getDayTextColor()

    is Working.Plain,
    is PayType,
    -> legacyTextLight

    is Pending -> legacyUltraviolet1200
}

/**
 * Reads the day of month from the variant's date, so the result is in the range 1 to 31.
 */
fun DayState.getDayOfMonth(): Int = date.dayOfMonth

/**
 * Null, zero or negative hours all give an empty string, so such days show no hours text. The
 * pattern asks for grouping separators and at most two fraction digits.
 */
fun Working.getHoursFormatted(): String =
    hours?.let { if (it > 0.0) DecimalFormat(",##0.##").format(it) else null }
        .orEmpty()

/**
 * When isDotVisible is false the dot still takes its space, drawn in a transparent color.
 */
fun Working.getDotColor(): Color = if (isDotVisible) getHourTextColor() else Color.Transparent

/**
 * PayType icons use the light text color, the same as PayType hours. Every other variant tints its
 * icon with its day-number color.
 */
fun Working.getIconColor(): Color = if (this is PayType) legacyTextLight else getDayTextColor()

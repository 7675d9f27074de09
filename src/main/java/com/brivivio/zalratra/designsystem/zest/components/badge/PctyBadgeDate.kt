/*
 * Draws a square date badge: an upper-cased label from the date's pattern above the day of month,
 * centered on a rounded, filled background. The two enums choose edge length and pattern, and the
 * previews render sample combinations.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography
import kotlinx.datetime.LocalDate

/**
 * Color defaults come from the theme at call time, and callers may override either.
 */
@Composable
fun PctyBadgeDate(
    type: PctyBadgeDateType,
    size: PctyBadgeDateSize,
    date: LocalDate,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colors.background.quaternary,
    textColor: Color = colors.text.primary,
) {
    // Modifiers apply in order: size first, then clip before background so the fill stays inside
    // the rounded corners, with shimmerable last.
    Column(
            modifier = modifier
                    .size(size.getSize())
                    .clip(RoundedCornerShape(borders.radius.lg))
                    .background(backgroundColor)
                    .shimmerable(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The formatted label is upper-cased, so whatever case the pattern yields is shown in
        // capitals.
        Text(
                text = date.format(type.pattern).uppercase(),
                color = textColor,
                style = typography.label.xxSmallStrong,
        )
        // Int.toString adds no padding, so a day of month of 5 shows as a single digit.
        Text(
                text = date.dayOfMonth.toString(),
                color = textColor,
                style = typography.label.baseStrong,
        )
    }
}

@Composable
fun PctyBadgeDateDefaultPreview() {
    PctyBadgeDate(
            type = PctyBadgeDateType.Day,
            size = PctyBadgeDateSize.Big,
            date = LocalDate.parse("2025-02-28"),
    )
}

@Composable
fun PctyBadgeDateSmallPreview() {
    PctyBadgeDate(
            type = PctyBadgeDateType.Day,
            size = PctyBadgeDateSize.Small,
            date = LocalDate.parse("2025-02-28"),
    )
}

@Composable
fun PctyBadgeDateSingleDateDigitPreview() {
    PctyBadgeDate(
            type = PctyBadgeDateType.Month,
            size = PctyBadgeDateSize.Small,
            date = LocalDate.parse("2025-02-05"),
    )
}

/**
 * Maps each size to the badge's edge length, and the same value sets both width and height.
 */
private fun PctyBadgeDateSize.getSize(): Dp {
    return when (this) {
        PctyBadgeDateSize.Big -> 48.dp
        PctyBadgeDateSize.Small -> 40.dp
    }
}

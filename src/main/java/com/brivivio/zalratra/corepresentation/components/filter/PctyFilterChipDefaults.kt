/*
 * Shared size, shape, border, text and color values for a filter chip and its icons, with separate
 * values for the selected and disabled looks. PctyFilterChipIcon reads its icon size and tint from
 * here.
 */
package com.brivivio.zalratra.corepresentation.components.filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFonts
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

object PctyFilterChipDefaults {
    val MinHeight = 32.dp
    val HorizontalPadding = 10.dp
    /**
     * Corners are 25 percent of the shorter side, so a chip at the 32 dp minimum height gets an 8
     * dp radius.
     */
    val Shape = RoundedCornerShape(25)
    /**
     * Both borders share one stroke weight and differ only in color, so selecting a chip does not
     * shift its layout.
     */
    val Border = BorderStroke(borders.weight.default, legacyBorderLight)
    val SelectedBorder = BorderStroke(borders.weight.default, legacyBorderActive)
    val TextStyle: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        fontFamily = legacyFonts,
        letterSpacing = 0.25.sp,
        textAlign = TextAlign.Center,
    )
    val IconColor: Color = legacyTextLight
    /**
     * Taken from PctyIconSize.Xs; PctyFilterChipIcon applies it to all three of its icons,
     * whatever side they sit on.
     */
    val TrailingIconSize: Dp = PctyIconSize.Xs.value
    val TrailingIconStartPadding: Dp = spacing.space_sm
    val LeadingIconEndPadding: Dp = spacing.space_sm
    val BackgroundColor = legacyWhite
    val ContentColor = legacyTextDark
    val ContentColorDisabled = legacyTextDisabled
    val SelectedBackgroundColor = legacyBlue100
}

/*
 * Holds fixed text styles as four nested groups reached through one object. Each group is a class
 * whose properties are built by the file-private textStyle helper from only a font family, a size
 * and a line height. The groups are created once, when PctyTypography is first accessed. Their
 * internal constructors stop code outside the module from creating more copies.
 */
package com.brivivio.zalratra.designsystem.zest.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The zest text styles, grouped as heading, body, label and caption. Plain styles use the regular
 * family, Strong styles the medium one and headings the bold one; sizes are in sp, so they scale
 * with the user's font setting.
 */
object PctyTypography {
    val heading = Heading()
    val body = Body()
    val label = Label()
    val caption = Caption()

    /**
     * Heading line heights grow more slowly than sizes: 16sp text gets 22sp lines and 32sp text
     * gets 40sp.
     */
    class Heading internal constructor() {
        val xLarge = textStyle(FontFamilies.boldFontFamily, 32.sp, 40.sp)
        val large = textStyle(FontFamilies.boldFontFamily, 28.sp, 36.sp)
        val medium = textStyle(FontFamilies.boldFontFamily, 24.sp, 32.sp)
        val small = textStyle(FontFamilies.boldFontFamily, 20.sp, 28.sp)
        val xSmall = textStyle(FontFamilies.boldFontFamily, 18.sp, 24.sp)
        val xxSmall = textStyle(FontFamilies.boldFontFamily, 16.sp, 22.sp)
    }

    class Body internal constructor() {
        val largeStrong = textStyle(FontFamilies.mediumFontFamily, 18.sp, 26.sp)
        val base = textStyle(FontFamilies.regularFontFamily, 16.sp, 24.sp)
        val baseStrong = textStyle(FontFamilies.mediumFontFamily, 16.sp, 24.sp)
        val small = textStyle(FontFamilies.regularFontFamily, 14.sp, 20.sp)
        val smallStrong = textStyle(FontFamilies.mediumFontFamily, 14.sp, 20.sp)
        val xSmall = textStyle(FontFamilies.regularFontFamily, 12.sp, 16.sp)
        val xxSmall = textStyle(FontFamilies.regularFontFamily, 10.sp, 14.sp)
    }

    /**
     * Labels reuse the body sizes with tighter lines: base is 16/20 here against 16/24 in Body.
     * cell carries exactly the same values as Body.small.
     */
    class Label internal constructor() {
        val largeStrong = textStyle(FontFamilies.mediumFontFamily, 18.sp, 24.sp)
        val base = textStyle(FontFamilies.regularFontFamily, 16.sp, 20.sp)
        val baseStrong = textStyle(FontFamilies.mediumFontFamily, 16.sp, 20.sp)
        val small = textStyle(FontFamilies.regularFontFamily, 14.sp, 18.sp)
        val smallStrong = textStyle(FontFamilies.mediumFontFamily, 14.sp, 18.sp)
        val xSmall = textStyle(FontFamilies.regularFontFamily, 12.sp, 16.sp)
        val xSmallStrong = textStyle(FontFamilies.mediumFontFamily, 12.sp, 16.sp)
        val xxSmallStrong = textStyle(FontFamilies.mediumFontFamily, 10.sp, 12.sp)
        val cell = textStyle(FontFamilies.regularFontFamily, 14.sp, 20.sp)
    }

    /**
     * xSmall carries the same family, size and line height as Body.xSmall and Label.xSmall.
     */
    class Caption internal constructor() {
        val xSmall = textStyle(FontFamilies.regularFontFamily, 12.sp, 16.sp)
    }
}

/**
 * Every other TextStyle field is left at its default, so no fontWeight is set and the weight comes
 * from the chosen family alone.
 */
private fun textStyle(fontFamily: FontFamily, fontSize: TextUnit, lineHeight: TextUnit) =
    TextStyle(fontFamily = fontFamily, fontSize = fontSize, lineHeight = lineHeight)

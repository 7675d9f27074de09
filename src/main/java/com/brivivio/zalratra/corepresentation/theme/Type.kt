/*
 * Defines the app's text styling for Jetpack Compose on top of one font family built from bundled
 * Roboto resource faces. The Material `Typography` and every standalone style except the clock
 * style draw on that family. A composable extension lets a size ignore the user's font scale. All
 * values are immutable top-level vals, so a caller that needs a variant derives it with `copy`
 * instead of changing one. Almost every style sets `includeFontPadding = false`, so Android adds
 * no extra font padding above and below the text.
 */
package com.brivivio.zalratra.corepresentation.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.corepresentation.R

/**
 * Faces are matched by weight and style. Regular is registered at the default Normal weight. The
 * only italic face is tagged Medium, so it is an exact match only for Medium italic text. No face
 * is registered for weights such as SemiBold or W400-only variants beyond Normal.
 */
val fonts = FontFamily(
    Font(R.font.roboto_regular),
    Font(R.font.roboto_bold, FontWeight.Bold),
    Font(R.font.roboto_black, FontWeight.Black),
    Font(R.font.roboto_light, FontWeight.Light),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_italic, FontWeight.Medium, style = FontStyle.Italic),
)

/**
 * Fills the Material text slots that themed components read. h1 is the only slot here that leaves
 * `platformStyle` unset, so it keeps the platform's default font padding. The `button` weight W500
 * is the same weight as Medium and resolves to roboto_medium.
 */
val Typography = Typography(
    h1 = TextStyle(
        fontSize = 96.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts
    ),
    h2 = TextStyle(
        fontSize = 60.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    h3 = TextStyle(
        fontSize = 48.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    h4 = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    h5 = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    h6 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    subtitle1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    subtitle2 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    body1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    body2 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    button = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    caption = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    overline = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    )
)

// Size in sp that ignores the user's font scale setting.
val TextUnit.nonScaledSp
    /**
     * Must be read inside composition because it reads `LocalDensity`. It divides by `fontScale`
     * so the scaling Compose later applies cancels out. For example, 14.sp at fontScale 2.0
     * becomes 7.sp, which the scale then doubles back to 14. The receiver's raw number is taken as
     * sp whatever unit it carries.
     */
    @Composable
    get() = (value / LocalDensity.current.fontScale).sp

// region Custom Text Styles

val bannerText = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.07.sp,
    textAlign = TextAlign.Left,
    lineHeight = 20.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * W400 is the same weight as Normal, so this resolves to roboto_regular, with 34 sp lines for 28
 * sp text.
 */
val title1Regular = TextStyle(
    fontSize = 28.sp, fontWeight = FontWeight.W400, fontFamily = fonts, letterSpacing = 0.36.sp,
    lineHeight = 34.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * SemiBold (W600) has no face registered in `fonts`, so the rendered weight depends on how Compose
 * resolves it from the registered faces.
 */
val headlineRegular = TextStyle(
    fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts, letterSpacing = 0.4.sp,
    lineHeight = 22.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val footnoteRegular = TextStyle(
    fontSize = 13.sp, fontWeight = FontWeight.W400, fontFamily = fonts, letterSpacing = 0.07.sp,
    lineHeight = 18.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * `TextAlign.Left` pins text to the left edge even in right-to-left layouts, unlike Start. The
 * same applies to `bannerText` and `mediumTitle`.
 */
val largeTitle = TextStyle(
    fontSize = 22.sp,
    fontWeight = FontWeight.W400,
    fontFamily = fonts,
    letterSpacing = 0.07.sp,
    textAlign = TextAlign.Left,
    lineHeight = 28.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val mediumTitle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.07.sp,
    textAlign = TextAlign.Left,
    lineHeight = 24.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * W300 matches the roboto_light face exactly. No line height or letter spacing is set, so both
 * come from the font or from any style merged in.
 */
val digitStyle = TextStyle(
    fontSize = 32.sp, fontWeight = FontWeight.W300, fontFamily = fonts,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val bottomBarText = TextStyle(
    fontSize = 11.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.07.sp,
    textAlign = TextAlign.Center,
    lineHeight = 14.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * W700 is Bold and maps to roboto_bold. The 12 sp line height is only 2 sp above the 10 sp size,
 * which keeps a badge compact.
 */
val countBadge = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.W700,
    fontFamily = fonts,
    letterSpacing = 0.12.sp,
    textAlign = TextAlign.Center,
    lineHeight = 12.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val menuIconText = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.08.sp,
    textAlign = TextAlign.Center,
    lineHeight = 14.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * This style and the three after it pair 16 and 14 sp text with 24 and 20 sp lines. Only the
 * weight differs between the Regular and Bold pairs.
 */
val body1Regular = TextStyle(
    fontSize = 16.sp, fontWeight =   FontWeight.Normal, fontFamily = fonts, letterSpacing =   0.50.sp, lineHeight =   24.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val body2Regular = TextStyle(
    fontSize = 14.sp, fontWeight =  FontWeight.Normal, fontFamily = fonts, letterSpacing =  0.25.sp, lineHeight =   20.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * Despite the Bold suffix, the weight is Medium (W500), so this renders with roboto_medium, as
 * does `body2Bold`.
 */
val body1Bold = TextStyle(
    fontSize = 16.sp, fontWeight =  FontWeight.Medium, fontFamily = fonts, letterSpacing =  0.50.sp, lineHeight =   24.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val body2Bold = TextStyle(
    fontSize = 14.sp, fontWeight =  FontWeight.Medium, fontFamily = fonts, letterSpacing =  0.25.sp, lineHeight =   20.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * The color is part of the style. A `color` passed directly to `Text` takes precedence when
 * specified, or callers can use `copy(color = ...)`.
 */
val subtitle2ListItem = TextStyle(
    color = TextLinkDefault,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.1.sp,
    lineHeight = 24.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val subtitle1ListItem = TextStyle(
    color = TextDark,
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.15.sp,
    lineHeight = 24.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val captionListItem = TextStyle(
    color = TextLight,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fonts,
    letterSpacing = 0.4.sp,
    lineHeight = 16.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * The line height equals the font size, so a single line takes exactly 16 sp of height. That helps
 * when centering initials inside a fixed-size avatar.
 */
val avatarPlaceholderText = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fonts,
    textAlign = TextAlign.Center,
    lineHeight = 16.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * This is the smaller counterpart of `avatarPlaceholderText`: 10 sp text on a 12 sp line.
 */
val smallAvatarPlaceholderText = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fonts,
    textAlign = TextAlign.Center,
    lineHeight = 12.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val topBarLabelText = TextStyle(
    fontSize = 20.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.15.sp,
    lineHeight = 24.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val tagText = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.25.sp,
    lineHeight = 16.0.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * No line height is set, so it falls back to the font metrics or to a style this is merged with.
 * The color is fixed to `TextDark`.
 */
val rowItemSelectedText = TextStyle(
    color = TextDark,
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.1.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val recipientChipTextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.1.sp,
    lineHeight = 24.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * This sets no line height or letter spacing, only color, size, Normal weight and the family.
 */
val profileTitleSection = TextStyle(
    color = EightyBlack,
    fontSize = 24.sp,
    fontWeight = FontWeight.W400,
    fontFamily = fonts,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * The default color is `TextDisabled`. A selected tab has to supply its own color over this one.
 */
val punchPagerTab = TextStyle(
    color = TextDisabled,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.25.sp,
    textAlign = TextAlign.Center,
    lineHeight = 16.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val pctyInputFieldLabel = TextStyle(
    color = TextMidtonesBlack,
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = fonts,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val profileTitleStyle = TextStyle(
    color = TextLight,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fonts,
    letterSpacing = 0.4.sp,
    lineHeight = 20.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * This is the only custom style here without `fontFamily = fonts`. Its family therefore comes from
 * whatever style it merges with, or from the platform default.
 */
val punchFlowClockStyle = TextStyle(
    color = TextDark,
    fontSize = 34.sp,
    fontWeight = FontWeight.Normal,
    letterSpacing = 0.25.sp,
    lineHeight = 36.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * Uses the link color at 17 sp with 22 sp lines, the same size, line height and spacing as
 * `headlineRegular` but at Normal weight.
 */
val externalLinkRegularStyle = TextStyle(
    color = TextLinkDefault,
    fontSize = 17.sp,
    fontWeight =  FontWeight.Normal,
    fontFamily = fonts,
    letterSpacing =  0.4.sp,
    lineHeight =   22.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/*
 * Defines the legacy text styles as one Roboto font family keyed by weight, thirteen private
 * styles bundled into a Material Typography, and public TextStyle values that components use
 * directly. Every TextStyle here uses legacyFonts, so each style's weight picks the matching
 * Roboto resource. Only some styles carry a color from the legacy color tokens. Top-level
 * properties in one file initialize in textual order, so legacyFonts and the private styles must
 * stay above the values that read them.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyEightyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack

/**
 * Maps each weight to one Roboto resource, and only W500 has an italic face. Italic at another
 * weight, or a weight not listed here such as W600, is resolved by Compose font matching against
 * these entries, possibly with a synthesized slant or weight.
 */
val legacyFonts = FontFamily(
    Font(R.font.roboto_regular, FontWeight.W400),
    Font(R.font.roboto_bold, FontWeight.W700),
    Font(R.font.roboto_black, FontWeight.W900),
    Font(R.font.roboto_light, FontWeight.W300),
    Font(R.font.roboto_medium, FontWeight.W500),
    Font(R.font.roboto_italic, FontWeight.W500, FontStyle.Italic),
)

/**
 * Negative letter spacing tightens the largest display size, and the 112sp line height over 96sp
 * text is a ratio of about 1.17.
 */
private val legacyH1TextStyle = TextStyle(
    fontSize = 96.sp,
    fontWeight = FontWeight.W300,
    fontFamily = legacyFonts,
    letterSpacing = (-1.5).sp,
    lineHeight = 112.sp
)

private val legacyH2TextStyle = TextStyle(
    fontSize = 60.sp,
    fontWeight = FontWeight.W300,
    fontFamily = legacyFonts,
    letterSpacing = (-0.5).sp,
    lineHeight = 72.sp
)

private val legacyH3TextStyle = TextStyle(
    fontSize = 48.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    lineHeight = 56.sp
)

/**
 * No letterSpacing or lineHeight is set here or in the following Material slot styles up to
 * caption. Both stay unspecified, so line height falls back to the font's own metrics.
 */
private val legacyH4TextStyle = TextStyle(
    fontSize = 34.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts
)

private val legacyH5TextStyle = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts
)

private val legacyH6TextStyle = TextStyle(
    fontSize = 20.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts
)

private val legacySubtitle1TextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts
)

private val legacySubtitle2TextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts
)

/**
 * Holds the same values as legacySubtitle1TextStyle but is a separate instance, so editing one
 * Typography slot leaves the other unchanged; body2 and subtitle2 pair up the same way.
 */
private val legacyBody1TextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts
)

private val legacyBody2TextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts
)

private val legacyButtonTextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts
)

private val legacyCaptionTextStyle = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts
)

/**
 * With Center alignment, the extra height of a line box over the glyph height is split evenly
 * above and below each line. Trim.None keeps that padding on the first and last lines too.
 */
private val legacyOverlineLineHeightStyle = LineHeightStyle(
    alignment = LineHeightStyle.Alignment.Center,
    trim = LineHeightStyle.Trim.None
)

/**
 * The 16sp line height on 10sp text leaves spare vertical space, which the line height style above
 * centers around the glyphs. Positive letter spacing widens this small size.
 */
private val legacyOverlineTextStyle = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 1.5.sp,
    lineHeight = 16.sp,
    lineHeightStyle = legacyOverlineLineHeightStyle
)

/**
 * Every slot of the Material Typography is given here, so no Material default style applies to any
 * slot when this object is passed to a theme.
 */
val legacyTypography = Typography(
    h1 = legacyH1TextStyle,
    h2 = legacyH2TextStyle,
    h3 = legacyH3TextStyle,
    h4 = legacyH4TextStyle,
    h5 = legacyH5TextStyle,
    h6 = legacyH6TextStyle,
    subtitle1 = legacySubtitle1TextStyle,
    subtitle2 = legacySubtitle2TextStyle,
    body1 = legacyBody1TextStyle,
    body2 = legacyBody2TextStyle,
    button = legacyButtonTextStyle,
    caption = legacyCaptionTextStyle,
    overline = legacyOverlineTextStyle,
)

/**
 * TextAlign.Left stays left in right-to-left layouts, unlike Start. legacyLargeTitle and
 * legacyMediumTitle use the same choice.
 */
val legacyBannerText = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.07.sp,
    textAlign = TextAlign.Left,
    lineHeight = 20.sp
)

val legacyTitle1Regular = TextStyle(
    fontSize = 28.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.36.sp,
    lineHeight = 34.sp
)

/**
 * FontWeight.SemiBold is W600, which legacyFonts does not declare. The face that renders comes
 * from weight matching against the declared W500 and W700 files.
 */
val legacyHeadlineRegular = TextStyle(
    fontSize = 17.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = legacyFonts,
    letterSpacing = 0.4.sp,
    lineHeight = 22.sp
)

val legacyFootnoteRegular = TextStyle(
    fontSize = 13.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.07.sp,
    lineHeight = 18.sp
)

val legacyLargeTitle = TextStyle(
    fontSize = 22.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.07.sp,
    textAlign = TextAlign.Left,
    lineHeight = 28.sp
)

val legacyMediumTitle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.07.sp,
    textAlign = TextAlign.Left,
    lineHeight = 24.sp
)

/**
 * No letter spacing or line height is set, so the 32sp light digits use the font's own metrics.
 */
val legacyDigitStyle = TextStyle(
    fontSize = 32.sp,
    fontWeight = FontWeight.W300,
    fontFamily = legacyFonts
)

/**
 * Center alignment and a 14sp line height on 11sp text keep labels compact under icons;
 * legacyMenuIconText uses the same 14sp line with 12sp text.
 */
val legacyBottomBarText = TextStyle(
    fontSize = 11.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.07.sp,
    textAlign = TextAlign.Center,
    lineHeight = 14.sp
)

/**
 * Uses the W700 file at 10sp with a 12sp line, the smallest line height in this file besides
 * legacySmallAvatarPlaceholderText.
 */
val legacyCountBadge = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.W700,
    fontFamily = legacyFonts,
    letterSpacing = 0.12.sp,
    textAlign = TextAlign.Center,
    lineHeight = 12.sp
)

val legacyMenuIconText = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.08.sp,
    textAlign = TextAlign.Center,
    lineHeight = 14.sp
)

val legacyBody1Regular = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp
)

val legacyBody2Regular = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.25.sp,
    lineHeight = 20.sp
)

/**
 * The Bold variants use W500, so they render with the medium Roboto file, not the W700 bold one.
 */
val legacyBody1Bold = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp
)

val legacyBody2Bold = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.25.sp,
    lineHeight = 20.sp
)

/**
 * A color set inside a style applies wherever the style is used, unless the caller passes its own
 * color, which Text applies over the style's color. The list-item and profile styles below work
 * the same way.
 */
val legacySubtitle2ListItem = TextStyle(
    color = legacyTextLinkDefault,
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.1.sp,
    lineHeight = 24.sp
)

val legacySubtitle1ListItem = TextStyle(
    color = legacyTextDark,
    fontSize = 16.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.15.sp,
    lineHeight = 24.sp
)

val legacyCaptionListItem = TextStyle(
    color = legacyTextLight,
    fontSize = 12.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.4.sp,
    lineHeight = 16.sp
)

/**
 * Line height equals the 16sp font size, so the line adds no leading around the glyphs. The small
 * variant below keeps a tight 12sp line on 10sp text.
 */
val legacyAvatarPlaceholderText = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    textAlign = TextAlign.Center,
    lineHeight = 16.sp
)

val legacySmallAvatarPlaceholderText = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    textAlign = TextAlign.Center,
    lineHeight = 12.sp
)

val legacyTopBarLabelText = TextStyle(
    fontSize = 20.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.15.sp,
    lineHeight = 24.sp,
)

val legacyTagText = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.25.sp,
    lineHeight = 16.sp,
)


/**
 * Unlike the list-item styles above with their 24sp lines, no lineHeight is set here, so row
 * height follows the font metrics.
 */
val legacyRowItemSelectedText = TextStyle(
    color = legacyTextDark,
    fontSize = 16.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.1.sp
)

val legacyRecipientChipTextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.1.sp,
    lineHeight = 24.sp
)

val legacyProfileTitleSection = TextStyle(
    color = legacyEightyBlack,
    fontSize = 24.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts
)

/**
 * Uses the disabled text color as its baked-in color, so a selected tab needs a caller-supplied
 * color to look different.
 */
val legacyPunchPagerTab = TextStyle(
    color = legacyTextDisabled,
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.25.sp,
    textAlign = TextAlign.Center,
    lineHeight = 16.sp
)

val legacyPctyInputFieldLabel = TextStyle(
    color = legacyTextMidtonesBlack,
    fontSize = 16.sp,
    fontWeight = FontWeight.W500,
    fontFamily = legacyFonts,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp
)

val legacyProfileTitleStyle = TextStyle(
    color = legacyTextLight,
    fontSize = 14.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.4.sp,
    lineHeight = 20.sp
)

/**
 * Shares size, spacing and line height with legacyHeadlineRegular but uses W400 and the link
 * color, so it matches headline metrics without the SemiBold weight.
 */
val legacyExternalLinkRegularStyle = TextStyle(
    color = legacyTextLinkDefault,
    fontSize = 17.sp,
    fontWeight = FontWeight.W400,
    fontFamily = legacyFonts,
    letterSpacing = 0.4.sp,
    lineHeight = 22.sp
)

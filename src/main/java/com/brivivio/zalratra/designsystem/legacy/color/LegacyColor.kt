/*
 * Declares the legacy palette as top-level Compose Color constants, each built from a 32-bit ARGB
 * literal: the first byte is alpha and the next three are red, green and blue. Most entries are
 * opaque, with alpha FF. Some semantic names alias earlier constants and so follow any edit to
 * their target. Others repeat a hex value as a fresh literal, so the two drift apart if only one
 * is edited. There is no state or behavior beyond these values.
 */
package com.brivivio.zalratra.designsystem.legacy.color

import androidx.compose.ui.graphics.Color

val legacyBrightGreen = Color(0xFF00C713)
val legacySuccessColor = Color(0xFF00CEA0)
val legacyLightGreen = Color(0xFFBDF1F5)
val legacyMediumDarkGreen = Color(0xFF207456)
val legacyDarkGreen = Color(0xFF00790C)

/**
 * legacyLightOrange has the same hex value as legacyOrange800 further down, but as its own
 * literal.
 */
val legacyLightOrange = Color(0xFFFF841A)
val legacyOrange = Color(0xFFFD3F20)
val legacyDarkOrange = Color(0xFFFC2621)

val legacyLightGray = Color(0xFFEFF3F6)
val legacyMediumGray = Color(0xFFE1E5E9)
val legacyGray = Color(0xFF8E9AA4)
val legacyDarkGray = Color(0xFF202020)

val legacyBorderLight = Color(0xFFE3E6E8)
val legacyBorderMedium = Color(0xFFC9CFD4)
val legacyGradientLight = Color(0xFFE4EFF7)
val legacyHeaderFillColor = Color(0xFFF5F8F9)
val legacyHeaderBorder = Color(0xFFF0F0F0)

val legacyWhite = Color(0xFFFFFFFF)
val legacyBlack = Color(0xFF000000)
val legacyWebViewBackground = Color(0xFFE5E5E5)

val legacyErrorRed = Color(0xFFA41924)
val legacyErrorMediumRed = Color(0xFFE42131)

/**
 * These text roles are aliases, so changing legacyWhite, legacyGray or legacyErrorRed recolors
 * legacyTextWhite, legacyTextDisabled or legacyTextError as well.
 */
val legacyTextWhite = legacyWhite
val legacyTextDisabled = legacyGray
val legacyTextLinkDefault = Color(0xFF347ABE)
val legacyTextLight = Color(0xFF4B5863)
val legacyTextDark = Color(0xFF111E28)
val legacyTextError = legacyErrorRed

/**
 * Alpha 0x6B is 107/255, about 42%, over the same RGB as legacyBlue200.
 */
val legacyLightGray42 = Color(0x6BD5E6F6)

val legacyGraphite100 = Color(0xFFF5F9FC)
/**
 * The graphite ramp darkens steadily from 100 to 1300. legacyGraphite200 is the only step written
 * as an alias, of legacyLightGray, rather than as a literal.
 */
val legacyGraphite200 = legacyLightGray
val legacyGraphite300 = Color(0xFFE1E6EB)
val legacyGraphite400 = Color(0xFFD5DBE2)
val legacyGraphite500 = Color(0xFFC9D0D7)
val legacyGraphite600 = Color(0xFFB7C0C9)
val legacyGraphite700 = Color(0xFFA6B0B9)
/**
 * This is the same hex value as legacyGray, but it is its own literal, so editing one does not
 * update the other.
 */
val legacyGraphite800 = Color(0xFF8E9AA4)
val legacyGraphite900 = Color(0xFF75828C)
val legacyGraphite1000 = Color(0xFF626F79)
val legacyGraphite1100 = Color(0xFF4B5863)
val legacyGraphite1200 = Color(0xFF323E48)
val legacyGraphite1300 = Color(0xFF2A343C)

val legacyMidtones100 = Color(0xFFEAEAEA)

val legacyGreen100 = Color(0xFFDBF5EC)
val legacyGreen200 = Color(0xFFC3EFDF)
val legacyGreen300 = Color(0xFFAFE9D5)
val legacyGreen800 = Color(0xFF33BB8B)
val legacyGreen900 = Color(0xFF2CA077)
val legacyGreen1000 = Color(0xFF258865)
/**
 * legacyGreen1100 aliases legacyMediumDarkGreen and is the only green ramp step not written as a
 * literal.
 */
val legacyGreen1100 = legacyMediumDarkGreen
val legacyGreen1200 = Color(0xFF156549)
val legacyGreen1300 = Color(0xFF12543D)

val legacyYellow200 = Color(0xFFF8EDC3)
val legacyYellow400 = Color(0xFFFACC15)
val legacyYellow700 = Color(0xFFECCB51)
val legacyYellow800 = Color(0xFFE6BC21)
val legacyYellow1200 = Color(0xFFA98604)
val legacyYellow1300 = Color(0xFF957604)

val legacyTeal100 = Color(0xFFE9FAFC)
val legacyTeal800 = Color(0xFF1CACB8)

val legacyPurple100 = Color(0xFFEBEBFA)
val legacyPurple800 = Color(0xFF9359C0)

/**
 * legacyUltraviolet100 has the same hex value as legacyPurple100 above, as a separate literal.
 */
val legacyUltraviolet100 = Color(0xFFEBEBFA)
val legacyUltraviolet200 = Color(0xFFDCDAF6)
val legacyUltraviolet600 = Color(0xFF918DE2)
val legacyUltraviolet800 = Color(0xFF6059DA)
val legacyUltraviolet1200 = Color(0xFF393489)
val legacyUltraviolet1300 = Color(0xFF312D76)

/**
 * legacyCategorical1 repeats legacyTeal800's value and legacyCategorical11 repeats
 * legacyBlue800's, both as literals. The numbering has gaps: there is no 3, 6, 7, 9 or 10.
 */
val legacyCategorical1 = Color(0xFF1CACB8)
val legacyCategorical2 = Color(0xFF403B9B)
val legacyCategorical4 = Color(0xFF6D12B2)
val legacyCategorical5 = Color(0xFFBA0870)
val legacyCategorical8 = Color(0xFF0A6E76)
val legacyCategorical11 = Color(0xFF428DD7)
val legacyCategoricalSuccess = Color(0xFF0D850D)
val legacyCategoricalExtended1 = Color(0xFF25AFB8)
val legacyCategoricalExtended2 = Color(0xFFFF4DBF)
val legacyCategoricalExtended3 = Color(0xFF480080)

val legacyFuchsia100 = Color(0xFFFEE7F4)
val legacyFuchsia200 = Color(0xFFFDD8EE)
val legacyFuchsia800 = Color(0xFFF50F95)
val legacyFuchsia900 = Color(0xFFDC0984)
val legacyFuchsia1200 = Color(0xFFAB0767)
val legacyFuchsia1300 = Color(0xFF98065B)

val legacyRed100 = Color(0xFFFFEBEB)
val legacyRed500 = Color(0xFFFE9895)
val legacyRed700 = Color(0xFFFD534F)
/**
 * legacyRed800 aliases legacyErrorMediumRed, and legacyMessagingErrorMedium below aliases
 * legacyRed800, so both follow edits to legacyErrorMediumRed.
 */
val legacyRed800 = legacyErrorMediumRed
val legacyRed1300 = Color(0xFF8E151F)

val legacyThirtyMediumGray = Color(0x80E1E5E9)
/**
 * Alpha 0xCC is 204/255, about 80%, and is shared by legacyEightyMediumGray and legacyEightyBlack.
 * Alpha 0x8C on legacyFiftyFiveBlack is 140/255, about 55%.
 */
val legacyEightyMediumGray = Color(0xCCE1E5E9)
val legacyEightyBlack = Color(0xCC000000)
val legacyFiftyFiveBlack = Color(0x8C000000)
val legacyTextMidtonesBlack = Color(0xFF222222)
/**
 * These border and background roles alias earlier base colors, so each changes with its target.
 */
val legacyBorderInactive = legacyBorderLight
val legacyBorderActive = legacyTextLinkDefault
val legacyBackgroundLightGray = legacyLightGray
val legacyBackgroundWhite = legacyWhite
/**
 * This uses legacyTextDark's RGB at alpha 0x80, about 50% opacity.
 */
val legacyBackgroundOverlay = Color(0x80111E28)
val legacyBackgroundBottomSheet = legacyWhite
val legacyShutterPressedColor = legacyDarkOrange
val legacyShutterUnpressedColor = legacyWhite

val legacyBlue100 = Color(0xFFEAF2FB)
val legacyBlue200 = Color(0xFFD5E6F6)
val legacyBlue300 = Color(0xFFC0D9F2)
val legacyBlue700 = Color(0xFF579ADB)
val legacyBlue800 = Color(0xFF428DD7)
/**
 * This is the same hex value as legacyTextLinkDefault, but it is written as a separate literal
 * rather than an alias.
 */
val legacyBlue900 = Color(0xFF347ABE)
val legacyBlue1000 = Color(0xFF2C67A0)
val legacyBlue1200 = Color(0xFF22507C)
val legacyBlue1300 = Color(0xFF1F4870)
val legacyLightBlue = Color(0xFFF7FAFD)

val legacyBlueberry400 = Color(0xFF41A8D2)
val legacyBlueberry500 = Color(0xFF1588AF)

/**
 * Alpha 0xF2 is 242/255, about 95%. legacyLightOrange95 on the next line uses the same alpha.
 */
val legacyDarkOrange95 = Color(0xF2C51C2F)
val legacyLightOrange95 = Color(0xF2CA731E)
val legacyOrange100 = Color(0xFFFFEFE0)
val legacyOrange200 = Color(0xFFFFE4CC)
val legacyOrange500 = Color(0xFFFFB87A)
val legacyOrange800 = Color(0xFFFF841A)
val legacyOrange900 = Color(0xFFEB680A)
val legacyOrange1200 = Color(0xFFB0510C)
val legacyOrange1300 = Color(0xFF99460B)

val legacyYellow100 = Color(0xFFFBF4DA)

val legacyGrapeAccent50 = Color(0xFFFFDAF7)

/**
 * legacyMessagingPendingMedium has the same value as legacyUltraviolet800 but is its own literal.
 */
val legacyMessagingPendingMedium = Color(0xFF6059DA)
val legacyMessagingPendingLight = Color(0xFFCCCAF2)

/**
 * The avatar backgrounds alias legacyBlue800 and legacyBlue100, so they follow the blue ramp.
 */
val legacyAvatarDefaultBackground = legacyBlue800
val legacyAvatarAltBackground = legacyBlue100
val legacyAvatarTintColor = Color(0xFF687076)

/**
 * legacyMessagingNeutralMedium and legacyMessagingNeutralLight repeat the values of
 * legacyGraphite1000 and legacyGraphite500 as separate literals, as legacyGraphite1100 does with
 * legacyTextLight.
 */
val legacyMessagingNeutralMedium = Color(0xFF626F79)
val legacyMessagingNeutralLight = Color(0xFFC9D0D7)
/**
 * legacyMessagingInfoLight repeats legacyLightGreen's hex value as a new literal, while
 * legacyMessagingSuccessLight and legacyMessagingErrorMedium are aliases.
 */
val legacyMessagingInfoLight = Color(0xFFBDF1F5)
val legacyMessagingInfoMedium = Color(0xFF20C7D4)
val legacyMessagingSuccessLight = legacyGreen300
val legacyMessagingSuccessMedium = Color(0xFF4BCEA0)
val legacyMessagingWarningMedium = Color(0xFFFFA75C)
val legacyMessagingWarningLight = Color(0xFFFFD6B3)
val legacyMessagingErrorLight = Color(0xFFFECECD)
val legacyMessagingErrorMedium = legacyRed800

val legacyBlueCheckMark = legacyTextLinkDefault
val legacyGrayBackground = legacyMediumGray
/**
 * Alpha 0xA6 is 166/255, so this is black at about 65% opacity.
 */
val legacyCameraControlsBackground = Color(0xA6000000)
val legacyInfoIconTint = legacyBlueberry500
val legacyDividerColor = legacyBorderLight
/**
 * legacyTabIndicatorColor and the two insights colors are aliases, so editing legacyOrange900,
 * legacyCategorical1 or legacyCategorical2 changes them too.
 */
val legacyTabIndicatorColor = legacyOrange900
val legacyInsightsGiven = legacyCategorical1
val legacyInsightsReceived = legacyCategorical2
val legacyChatUserMessageBackground = Color(0xFFF9F9F9)

/**
 * The AI assistant colors are all standalone opaque literals, none aliased to the ramps above.
 */
val legacyAiAssistantMessageBackground = Color(0xFFF8F7FF)
val legacyAiAssistantAvatarColor = Color(0xFF8051FF)
val legacyAiAssistantButtonBackground = Color(0xFFEEECFF)
val legacyAiAssistantLogoIconColor = Color(0xFF9474FF)
val legacyAiAssistantRecommendedQuestionColor = Color(0xFF80ACFF)
val legacyAiAssistantLinkSourceIconColor = Color(0xFF1454CC)
val legacyAiAssistantHandbookSourceIconColor = Color(0xFFFE511F)

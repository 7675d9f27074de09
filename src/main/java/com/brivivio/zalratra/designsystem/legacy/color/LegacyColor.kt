package com.brivivio.zalratra.designsystem.legacy.color

import androidx.compose.ui.graphics.Color

/**
 * Each literal is 0xAARRGGBB. The top byte is alpha, so 0xFF is fully opaque, and the last six hex
 * digits give the RGB value.
 */
val LegacyBrightGreen = Color(0xFF00C713)
val LegacySuccessColor = Color(0xFF00CEA0)
val LegacyLightGreen = Color(0xFFBDF1F5)
val LegacyMediumDarkGreen = Color(0xFF207456)
val LegacyDarkGreen = Color(0xFF00790C)

val LegacyLightOrange = Color(0xFFFF841A)
val LegacyOrange = Color(0xFFFD3F20)
val LegacyDarkOrange = Color(0xFFFC2621)

val LegacyLightGray = Color(0xFFEFF3F6)
val LegacyMediumGray = Color(0xFFE1E5E9)
val LegacyGray = Color(0xFF8E9AA4)
val LegacyDarkGray = Color(0xFF202020)

val LegacyBorderLight = Color(0xFFE3E6E8)
val LegacyBorderMedium = Color(0xFFC9CFD4)
val LegacyGradientLight = Color(0xFFE4EFF7)
val LegacyHeaderFillColor = Color(0xFFF5F8F9)
val LegacyHeaderBorder = Color(0xFFF0F0F0)

val LegacyWhite = Color(0xFFFFFFFF)
val LegacyBlack = Color(0xFF000000)
val LegacyWebViewBackground = Color(0xFFE5E5E5)

val LegacyErrorRed = Color(0xFFA41924)
val LegacyErrorMediumRed = Color(0xFFE42131)

/**
 * An alias holds the same value as the color it names, so changing the base color also changes
 * every alias. Top-level properties in one file initialize in declaration order, so an alias must
 * stay below the value it copies.
 */
val LegacyTextWhite = LegacyWhite
val LegacyTextDisabled = LegacyGray
val LegacyTextLinkDefault = Color(0xFF347ABE)
val LegacyTextLight = Color(0xFF4B5863)
val LegacyTextDark = Color(0xFF111E28)
val LegacyTextError = LegacyErrorRed

/**
 * Alpha 0x6B is 107/255, which is about 42% opacity.
 */
val LegacyLightGray42 = Color(0x6BD5E6F6)

val LegacyGraphite100 = Color(0xFFF5F9FC)
val LegacyGraphite200 = LegacyLightGray
val LegacyGraphite300 = Color(0xFFE1E6EB)
val LegacyGraphite400 = Color(0xFFD5DBE2)
val LegacyGraphite500 = Color(0xFFC9D0D7)
val LegacyGraphite600 = Color(0xFFB7C0C9)
val LegacyGraphite700 = Color(0xFFA6B0B9)
/**
 * This is the same hex value as LegacyGray, but it is its own literal, so editing one does not
 * update the other.
 */
val LegacyGraphite800 = Color(0xFF8E9AA4)
val LegacyGraphite900 = Color(0xFF75828C)
val LegacyGraphite1000 = Color(0xFF626F79)
val LegacyGraphite1100 = Color(0xFF4B5863)
val LegacyGraphite1200 = Color(0xFF323E48)
val LegacyGraphite1300 = Color(0xFF2A343C)

val LegacyMidtones100 = Color(0xFFEAEAEA)

val LegacyGreen100 = Color(0xFFDBF5EC)
val LegacyGreen200 = Color(0xFFC3EFDF)
val LegacyGreen300 = Color(0xFFAFE9D5)
val LegacyGreen800 = Color(0xFF33BB8B)
val LegacyGreen900 = Color(0xFF2CA077)
val LegacyGreen1000 = Color(0xFF258865)
val LegacyGreen1100 = LegacyMediumDarkGreen
val LegacyGreen1200 = Color(0xFF156549)
val LegacyGreen1300 = Color(0xFF12543D)

val LegacyYellow200 = Color(0xFFF8EDC3)
val LegacyYellow400 = Color(0xFFFACC15)
val LegacyYellow700 = Color(0xFFECCB51)
val LegacyYellow800 = Color(0xFFE6BC21)
val LegacyYellow1200 = Color(0xFFA98604)
val LegacyYellow1300 = Color(0xFF957604)

val LegacyTeal100 = Color(0xFFE9FAFC)
val LegacyTeal800 = Color(0xFF1CACB8)

val LegacyPurple100 = Color(0xFFEBEBFA)
val LegacyPurple800 = Color(0xFF9359C0)

val LegacyUltraviolet100 = Color(0xFFEBEBFA)
val LegacyUltraviolet200 = Color(0xFFDCDAF6)
val LegacyUltraviolet600 = Color(0xFF918DE2)
val LegacyUltraviolet800 = Color(0xFF6059DA)
val LegacyUltraviolet1200 = Color(0xFF393489)
val LegacyUltraviolet1300 = Color(0xFF312D76)

val LegacyCategorical1 = Color(0xFF1CACB8)
val LegacyCategorical2 = Color(0xFF403B9B)
val LegacyCategorical4 = Color(0xFF6D12B2)
val LegacyCategorical5 = Color(0xFFBA0870)
val LegacyCategorical8 = Color(0xFF0A6E76)
val LegacyCategorical11 = Color(0xFF428DD7)
val LegacyCategoricalSuccess = Color(0xFF0D850D)
val LegacyCategoricalExtended1 = Color(0xFF25AFB8)
val LegacyCategoricalExtended2 = Color(0xFFFF4DBF)
val LegacyCategoricalExtended3 = Color(0xFF480080)

val LegacyFuchsia100 = Color(0xFFFEE7F4)
val LegacyFuchsia200 = Color(0xFFFDD8EE)
val LegacyFuchsia800 = Color(0xFFF50F95)
val LegacyFuchsia900 = Color(0xFFDC0984)
val LegacyFuchsia1200 = Color(0xFFAB0767)
val LegacyFuchsia1300 = Color(0xFF98065B)

val LegacyRed100 = Color(0xFFFFEBEB)
val LegacyRed500 = Color(0xFFFE9895)
val LegacyRed700 = Color(0xFFFD534F)
val LegacyRed800 = LegacyErrorMediumRed
val LegacyRed1300 = Color(0xFF8E151F)

/**
 * Alpha 0x80 is 128/255, about 50%. On the next line, 0xCC is 204/255, which is 80%.
 */
val LegacyThirtyMediumGray = Color(0x80E1E5E9)
val LegacyEightyMediumGray = Color(0xCCE1E5E9)
val LegacyEightyBlack = Color(0xCC000000)
/**
 * Alpha 0x8C is 140/255, about 55%.
 */
val LegacyFiftyFiveBlack = Color(0x8C000000)
val LegacyTextMidtonesBlack = Color(0xFF222222)
val LegacyBorderInactive = LegacyBorderLight
val LegacyBorderActive = LegacyTextLinkDefault
val LegacyBackgroundLightGray = LegacyLightGray
val LegacyBackgroundWhite = LegacyWhite
/**
 * This uses LegacyTextDark's RGB at alpha 0x80, about 50% opacity.
 */
val LegacyBackgroundOverlay = Color(0x80111E28)
val LegacyBackgroundBottomSheet = LegacyWhite
val LegacyShutterPressedColor = LegacyDarkOrange
val LegacyShutterUnpressedColor = LegacyWhite

val LegacyBlue100 = Color(0xFFEAF2FB)
val LegacyBlue200 = Color(0xFFD5E6F6)
val LegacyBlue300 = Color(0xFFC0D9F2)
val LegacyBlue700 = Color(0xFF579ADB)
val LegacyBlue800 = Color(0xFF428DD7)
/**
 * This is the same hex value as LegacyTextLinkDefault, but it is written as a separate literal
 * rather than an alias.
 */
val LegacyBlue900 = Color(0xFF347ABE)
val LegacyBlue1000 = Color(0xFF2C67A0)
val LegacyBlue1200 = Color(0xFF22507C)
val LegacyBlue1300 = Color(0xFF1F4870)
val LegacyLightBlue = Color(0xFFF7FAFD)

val LegacyBlueberry400 = Color(0xFF41A8D2)
val LegacyBlueberry500 = Color(0xFF1588AF)

/**
 * Alpha 0xF2 is 242/255, about 95%. LegacyLightOrange95 on the next line uses the same alpha.
 */
val LegacyDarkOrange95 = Color(0xF2C51C2F)
val LegacyLightOrange95 = Color(0xF2CA731E)
val LegacyOrange100 = Color(0xFFFFEFE0)
val LegacyOrange200 = Color(0xFFFFE4CC)
val LegacyOrange500 = Color(0xFFFFB87A)
val LegacyOrange800 = Color(0xFFFF841A)
val LegacyOrange900 = Color(0xFFEB680A)
val LegacyOrange1200 = Color(0xFFB0510C)
val LegacyOrange1300 = Color(0xFF99460B)

val LegacyYellow100 = Color(0xFFFBF4DA)

val LegacyGrapeAccent50 = Color(0xFFFFDAF7)

val LegacyMessagingPendingMedium = Color(0xFF6059DA)
val LegacyMessagingPendingLight = Color(0xFFCCCAF2)

val LegacyAvatarDefaultBackground = LegacyBlue800
val LegacyAvatarAltBackground = LegacyBlue100
val LegacyAvatarTintColor = Color(0xFF687076)

val LegacyMessagingNeutralMedium = Color(0xFF626F79)
val LegacyMessagingNeutralLight = Color(0xFFC9D0D7)
val LegacyMessagingInfoLight = Color(0xFFBDF1F5)
val LegacyMessagingInfoMedium = Color(0xFF20C7D4)
val LegacyMessagingSuccessLight = LegacyGreen300
val LegacyMessagingSuccessMedium = Color(0xFF4BCEA0)
val LegacyMessagingWarningMedium = Color(0xFFFFA75C)
val LegacyMessagingWarningLight = Color(0xFFFFD6B3)
val LegacyMessagingErrorLight = Color(0xFFFECECD)
val LegacyMessagingErrorMedium = LegacyRed800

val LegacyBlueCheckMark = LegacyTextLinkDefault
val LegacyGrayBackground = LegacyMediumGray
/**
 * Alpha 0xA6 is 166/255, about 65%.
 */
val LegacyCameraControlsBackground = Color(0xA6000000)
val LegacyInfoIconTint = LegacyBlueberry500
val LegacyDividerColor = LegacyBorderLight
val LegacyTabIndicatorColor = LegacyOrange900
val LegacyInsightsGiven = LegacyCategorical1
val LegacyInsightsReceived = LegacyCategorical2
val LegacyChatUserMessageBackground = Color(0xFFF9F9F9)

val LegacyAiAssistantMessageBackground = Color(0xFFF8F7FF)
val LegacyAiAssistantAvatarColor = Color(0xFF8051FF)
val LegacyAiAssistantButtonBackground = Color(0xFFEEECFF)
val LegacyAiAssistantLogoIconColor = Color(0xFF9474FF)
val LegacyAiAssistantRecommendedQuestionColor = Color(0xFF80ACFF)
val LegacyAiAssistantLinkSourceIconColor = Color(0xFF1454CC)
val LegacyAiAssistantHandbookSourceIconColor = Color(0xFFFE511F)

/*
 * Defines the app's Compose color palette as top-level constants, each built with Color from a
 * 32-bit ARGB literal whose top byte is alpha. Most entries use alpha FF and are fully opaque,
 * while a few use a lower alpha for translucent overlays. Some names are aliases of another
 * constant rather than a literal, so they change when that constant changes. Other entries repeat
 * the same hex value on their own and must be edited one by one. Top-level properties in one file
 * are initialized in textual order, so an alias has to stay below the constant it reads.
 */
package com.brivivio.zalratra.corepresentation.theme

import androidx.compose.ui.graphics.Color

val BrightGreen = Color(0xFF00C713)
val SuccessColor = Color(0xFF00CEA0)
val LightGreen = Color(0xFFBDF1F5)
val MediumDarkGreen = Color(0xFF207456)
val DarkGreen = Color(0xFF00790C)
val LightOrange = Color(0xFFFF841A)
val Orange = Color(0xFFFD3F20)
val DarkOrange = Color(0xFFFC2621)
val LightGray = Color(0xFFeff3f6)
val MediumGray = Color(0xFFe1e5e9)
val Gray = Color(0xFF8e9aa4)
val DarkGray = Color(0xFF202020)
val BorderLight = Color(0xFFe3e6e8)
val BorderMedium = Color(0xFFc9cfd4)
val GradientLight = Color(0xFFe4eff7)
val HeaderFillColor = Color(0xFFF5F8F9)
val HeaderBorder = Color(0xFFF0F0F0)
val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)
val WebViewBackground = Color(0xFFe5e5e5)

/**
 * These aliases hold the same Color value as the constants declared above them, so editing White
 * or Gray also changes them.
 */
val TextWhite = White
val TextDisabled = Gray
val TextLinkDefault = Color(0xFF347ABE)
val TextLight = Color(0xFF4B5863)
val TextDark = Color(0xFF111E28)

/**
 * The alpha byte 0x6b is 107 of 255, about 42 percent opacity, applied over the color d5e6f6.
 */
val LightGray42 = Color(0x6bd5e6f6)

// Graphite Colors
val Graphite100 = Color(0xFFf5f9fc)
/**
 * This has the same value as LightGray and BackgroundLightGray but is declared on its own, so
 * changing one of them leaves the others unchanged.
 */
val Graphite200 = Color(0xFFeff3f6)
val Graphite300 = Color(0xFFe1e6eb)
val Graphite400 = Color(0xFFd5dbe2)
val Graphite500 = Color(0xFFc9d0d7)
val Graphite600 = Color(0xFFb7c0c9)
val Graphite700 = Color(0xFFa6b0b9)
val Graphite800 = Color(0xFF8e9aa4)
val Graphite900 = Color(0xFF75828c)
val Graphite1000 = Color(0xFF626f79)
val Graphite1100 = Color(0xFF4b5863)
val Graphite1200 = Color(0xFF323e48)
val Graphite1300 = Color(0xFF2a343c)

// Midtones Colors
val Midtones100 = Color(0xFFEAEAEA)

// Green Colors
val Green100 = Color(0xFFdbf5ec)
val Green200 = Color(0xFFc3efdf)
val Green800 = Color(0xFF33bb8b)
val Green900 = Color(0xFF2CA077)
val Green1000 = Color(0xFF258865)
val Green1100 = Color(0xFF207456)

// Yellow Colors
val Yellow200 = Color(0xFFf8edc3)
val Yellow400 = Color(0xFFfacc15)
val Yellow700 = Color(0xFFeccb51)
val Yellow800 = Color(0xFFe6bc21)
val Yellow1200 = Color(0xFFa98604)
val Yellow1300 = Color(0xFF957604)

// Teal Colors
val Teal100 = Color(0xFFe9fafc)
val Teal800 = Color(0xFF1cacb8)

// Purple Colors
val Purple100 = Color(0xFFebebfa)
val Purple800 = Color(0xFF9359c0)

// Ultraviolet Colors
val Ultraviolet100 = Color(0xFFebebfa)
val Ultraviolet800 = Color(0xFF6059da)
val Ultraviolet1200 = Color(0xFF393489)

val Categorical1 = Color(0xFF1cacb8)
val Categorical2 = Color(0xFF403b9b)
val Categorical5 = Color(0xFFba0870)
val Categorical8 = Color(0xFF0a6e76)
val Categorical11 = Color(0xFF428dd7)

// Fuchsia Colors
val Fuchsia100 = Color(0xFFfee7f4)
val Fuchsia200 = Color(0xFFfdd8ee)
val Fuchsia800 = Color(0xFFf50f95)
val Fuchsia900 = Color(0xFFdc0984)
val Fuchsia1200 = Color(0xFFab0767)
val Fuchsia1300 = Color(0xFF98065b)

// Red Colors
val Red100 = Color(0xFFffebeb)
val Red700 = Color(0xFFfd534f)
val Red800 = Color(0xFFe42131)

val ThirtyMediumGray = Color(0x80e1e5e9)
/**
 * The alpha 0xcc is 204 of 255, which is 80 percent opacity; EightyBlack below uses the same alpha
 * over black.
 */
val EightyMediumGray = Color(0xcce1e5e9)
val EightyBlack = Color(0xCC000000)

val TextMidtonesBlack = Color(0xFF222222)
val BorderInactive = Color(0xFFe3e6e8)
val BorderActive = Color(0xFF347ABE)
val BackgroundLightGray = Color(0xFFeff3f6)
val BackgroundWhite = Color(0xFFFFFFFF)
val BackgroundBottomSheet = Color(0xFFFFFFFF)
val ShutterPressedColor = Color(0xFFfc2621)
val ShutterUnpressedColor = Color(0xFFFFFFFF)

// Blue Colors
val Blue100 = Color(0xFFEAF2FB)
val Blue200 = Color(0xFFD5E6F6)
val Blue300 = Color(0xFFC0D9F2)
val Blue700 = Color(0xFF579ADB)
val Blue800 = Color(0xFF428DD7)
val Blue900 = Color(0xFF347ABE)
val Blue1000 = Color(0xFF2C67A0)
val Blue1200 = Color(0xFF22507C)
val Blue1300 = Color(0xFF1F4870)
val LightBlue = Color(0xFFF7FAFD)
val Blueberry400 = Color(0xFF41a8d2)
val Blueberry500 = Color(0xFF1588af)

// Orange Colors
val DarkOrange95 = Color(0xF2c51c2f)
val LightOrange95 = Color(0xF2ca731e)
val Orange100 = Color(0xFFffefe0)
val Orange200 = Color(0xFFFFE4CC)
val Orange800 = Color(0xFFff841a)
val Orange900 = Color(0xFFeb680a)
val Orange1200 = Color(0xFFb0510c)
val Orange1300 = Color(0xFF99460B)

val OrangePress = Color(0xFFA82900)

val Yellow100 = Color(0xFFfbf4da)

val GrapeAccent50 = Color(0xFFFFDAF7)

val ErrorRed = Color(0xFFA41924)
val ErrorMediumRed = Color(0xFFE42131)

// Messaging status colors
val MessagingPendingMedium = Color(0xFF6059da)
val MessagingPendingLight = Color(0xFFcccaf2)

/**
 * The avatar backgrounds alias Blue800 and Blue100 by reference, so they follow any change to
 * those two entries.
 */
val AvatarDefaultBackground = Blue800
val AvatarAltBackground = Blue100
val AvatarTintColor = Color(0xFF687076)

val MessagingNeutralMedium = Color(0xFF626f79)
val MessagingNeutralLight = Color(0xFFc9d0d7)

val MessagingInfoLight = Color(0xFFbdf1f5)
val MessagingInfoMedium = Color(0xFF20c7d4)

val MessagingSuccessLight = Color(0xFFafe9d5)
val MessagingSuccessMedium = Color(0xFF4bcea0)

val MessagingWarningMedium = Color(0xFFFFA75C)
val MessagingWarningLight = Color(0xFFffd6b3)

val MessagingErrorLight = Color(0xFFfececd)
val MessagingErrorMedium = Color(0xFFE42131)

val BlueCheckMark = TextLinkDefault

val FabIconColor = Color(0xFF1f4870)
val FabPressedColor = Color(0xFFa2c7eb)

val GrayBackground = MediumGray
/**
 * The alpha 0xA6 is 166 of 255, which gives black at about 65 percent opacity.
 */
val CameraControlsBackground = Color(0xA6000000)
val InfoIconTint = Color(0xFF1588af)

val DividerColor = Color(0xFFe3e6e8)
/**
 * This aliases Orange900, so the tab indicator follows that entry of the orange scale.
 */
val TabIndicatorColor = Orange900

// Insights colors
val InsightsGiven = Teal800
val InsightsReceived = Categorical2

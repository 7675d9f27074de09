package com.brivivio.zalratra.designsystem.theme

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyDarkGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium

/**
 * The message fills that snackbars pick by type, plus the dark surface they sit on in dark mode.
 * Each is the medium shade of the matching legacy messaging colour.
 */
class PaletteColors(
    val info: Color,
    val success: Color,
    val warning: Color,
    val failure: Color,
    val backgroundDark: Color,
)

val paletteColors = PaletteColors(
    info = legacyMessagingInfoMedium,
    success = legacyMessagingSuccessMedium,
    warning = legacyMessagingWarningMedium,
    failure = legacyMessagingErrorMedium,
    backgroundDark = legacyDarkGray,
)

package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.LegacyGreen1300
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingErrorMedium
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingNeutralLight
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingNeutralMedium
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingSuccessLight
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingSuccessMedium
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.LegacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.LegacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.LegacyRed1300
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.LegacyUltraviolet1300
import com.brivivio.zalratra.designsystem.legacy.color.LegacyYellow700

/**
 * Each entry stays on one line so its pair of colors reads side by side, and the suppression
 * allows those long lines.
 */
@Suppress("MaxLineLength")
enum class PctyTagType(internal val backgroundColor: Color, internal val textColor: Color) {
    NeutralMedium(backgroundColor = LegacyMessagingNeutralMedium, textColor = LegacyTextWhite),
    NeutralLight(backgroundColor = LegacyMessagingNeutralLight, textColor = LegacyTextDark),
    ErrorMedium(backgroundColor = LegacyMessagingErrorMedium, textColor = LegacyTextWhite),
    ErrorLight(backgroundColor = LegacyMessagingErrorLight, textColor = LegacyRed1300),
    PendingMedium(backgroundColor = LegacyMessagingPendingMedium, textColor = LegacyTextWhite),
    PendingLight(backgroundColor = LegacyMessagingPendingLight, textColor = LegacyUltraviolet1300),
    /**
     * Unlike the other Medium types, SuccessMedium and WarningMedium use dark text, as
     * WarningYellow does.
     */
    SuccessMedium(backgroundColor = LegacyMessagingSuccessMedium, textColor = LegacyTextDark),
    SuccessLight(backgroundColor = LegacyMessagingSuccessLight, textColor = LegacyGreen1300),
    WarningMedium(backgroundColor = LegacyMessagingWarningMedium, textColor = LegacyTextDark),
    WarningLight(backgroundColor = LegacyMessagingWarningLight, textColor = LegacyOrange1300),
    WarningYellow(backgroundColor = LegacyYellow700, textColor = LegacyTextDark)
}

/*
 * Maps each tag style to a fixed pair of background and text colors from the legacy palette, so a
 * tag picks both colors by choosing one constant. Both colors are internal, so only code in this
 * module can read them. Medium variants set a stronger messaging background with white or dark
 * text. Light variants set a pale background, and all of them except NeutralLight use a text color
 * from the same hue family.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow700

@Suppress("MaxLineLength")
enum class PctyTagType(internal val backgroundColor: Color, internal val textColor: Color) {
    /**
     * Of the Medium constants, NeutralMedium, ErrorMedium and PendingMedium use legacyTextWhite,
     * while SuccessMedium and WarningMedium use legacyTextDark.
     */
    NeutralMedium(backgroundColor = legacyMessagingNeutralMedium, textColor = legacyTextWhite),
    NeutralLight(backgroundColor = legacyMessagingNeutralLight, textColor = legacyTextDark),
    ErrorMedium(backgroundColor = legacyMessagingErrorMedium, textColor = legacyTextWhite),
    /**
     * ErrorLight, PendingLight, SuccessLight and WarningLight each use a hue-specific 1300 text
     * shade, for example legacyRed1300 here, instead of the shared dark text.
     */
    ErrorLight(backgroundColor = legacyMessagingErrorLight, textColor = legacyRed1300),
    PendingMedium(backgroundColor = legacyMessagingPendingMedium, textColor = legacyTextWhite),
    PendingLight(backgroundColor = legacyMessagingPendingLight, textColor = legacyUltraviolet1300),
    SuccessMedium(backgroundColor = legacyMessagingSuccessMedium, textColor = legacyTextDark),
    SuccessLight(backgroundColor = legacyMessagingSuccessLight, textColor = legacyGreen1300),
    WarningMedium(backgroundColor = legacyMessagingWarningMedium, textColor = legacyTextDark),
    WarningLight(backgroundColor = legacyMessagingWarningLight, textColor = legacyOrange1300),
    /**
     * WarningYellow is the only constant whose background comes from outside the legacyMessaging
     * colors; it uses legacyYellow700 with dark text. Reordering the constants changes their
     * ordinal values and the order of entries returned by values().
     */
    WarningYellow(backgroundColor = legacyYellow700, textColor = legacyTextDark)
}

/*
 * Defines the fixed set of legacy snackbar styles. Each style pairs a background colour with a
 * content colour and an optional drawable icon.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

/**
 * The colour properties are internal, so only this module can read them; icon is private to the
 * enum.
 */
enum class PctyLegacySnackbarType(
    private val icon: Int?,
    internal val backgroundColor: Color,
    internal val contentColor: Color,
) {
    Success(
        icon = R.drawable.ic_checkmark,
        backgroundColor = legacyMessagingSuccessMedium,
        contentColor = legacyTextDark
    ),
    /**
     * Warning, Dark and Failure carry no icon; only Success and Info set a drawable.
     */
    Warning(
        icon = null,
        backgroundColor = legacyMessagingWarningMedium,
        contentColor = legacyTextDark
    ),
    Info(
        icon = R.drawable.ic_info_filled,
        backgroundColor = legacyMessagingInfoLight,
        contentColor = legacyTextDark
    ),
    /**
     * Dark is the one style with white content on graphite; every other style uses the dark text
     * colour.
     */
    Dark(
        icon = null,
        backgroundColor = legacyGraphite1200,
        contentColor = legacyBackgroundWhite,
    ),
    Failure(
        icon = null,
        backgroundColor = legacyMessagingErrorLight,
        contentColor = legacyTextDark
    ),
}

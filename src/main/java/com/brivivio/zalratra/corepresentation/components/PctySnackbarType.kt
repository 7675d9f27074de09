/*
 * Defines the snackbar styles, each pairing an optional drawable icon with a background and a
 * content color from the legacy palette. The colors are internal, so code in the module can read
 * them, while the icon is private and reachable only from inside the enum.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

/**
 * Entries pass values in the order icon, background, content, so a bare null as the first argument
 * means no icon.
 */
enum class PctySnackbarType(
    @DrawableRes private val icon: Int?,
    internal val backgroundColor: Color,
    internal val contentColor: Color,
) {
    Success(
        icon = R.drawable.ic_checkmark,
        backgroundColor = legacyMessagingSuccessMedium,
        contentColor = legacyTextDark,
    ),
    /**
     * Warning, Dark and Failure have no icon; only Success and Info set one.
     */
    Warning(
        null,
        backgroundColor = legacyMessagingWarningMedium,
        contentColor = legacyTextDark,
    ),
    Info(
        icon = R.drawable.ic_info_filled,
        backgroundColor = legacyMessagingInfoLight,
        contentColor = legacyTextDark,
    ),
    Dark(
        null,
        backgroundColor = legacyGraphite1200,
        contentColor = legacyBackgroundWhite,
    ),
    Failure(
        null,
        backgroundColor = legacyMessagingErrorLight,
        contentColor = legacyTextDark,
    ),
}

/*
 * Describes how a notification is drawn: a drawable icon with one color for light theme and one
 * for dark.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.components.PctyProductBadgeType

/**
 * The internal constructor lets only this module create instances.
 */
data class NotificationType internal constructor(
    @DrawableRes val icon: Int,
    val lightColor: Color,
    val darkColor: Color,
) {
    companion object {
        /**
         * Unknown falls back to the generic product badge's look.
         */
        val Unknown = PctyProductBadgeType.Generic.toNotificationType()
    }
}

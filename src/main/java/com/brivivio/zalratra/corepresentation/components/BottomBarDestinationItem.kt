/*
 * Describes one bottom-bar entry: a destination of any type, label and icon resources, and flags
 * for icon tinting, visibility, badge and enabled state. selected is its only mutable field.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BottomBarDestinationItem<T>(
    val destination: T,
    @StringRes val label: Int,
    @DrawableRes val icon: Int,
    val useNotSelectedIconColorFilter: Boolean = true,
    val useSelectedIconColorFilter: Boolean = true,
    val isButtonVisible: Boolean = true,
    val badgeCount: Int? = null,
    val showBadgeCount: Boolean = false,
    val enabled: Boolean = true,
    var selected: Boolean = false
)

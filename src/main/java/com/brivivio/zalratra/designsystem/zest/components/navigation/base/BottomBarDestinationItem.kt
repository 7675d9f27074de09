/*
 * Describes one bottom-bar entry: its route, label, icons, badge and flags. getIcon chooses the
 * drawable from the Zest flag and the mutable selected state.
 */
package com.brivivio.zalratra.designsystem.zest.components.navigation.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BottomBarDestinationItem<T>(
    val destination: T,
    @StringRes val label: Int,
    @DrawableRes val legacyIcon: Int,
    val zestIcons: ZestBottomNavigationIcons,
    val useNotSelectedIconColorFilter: Boolean = true,
    val useSelectedIconColorFilter: Boolean = true,
    val isButtonVisible: Boolean = true,
    val badgeCount: Int? = null,
    val showBadgeCount: Boolean = false,
    val enabled: Boolean = true,
    var selected: Boolean = false,
) {
    /**
     * Legacy mode ignores selected. In Zest mode with selected true, the selected icon's drawable
     * is returned; otherwise the unselected one.
     */
    fun getIcon(isZestComponent: Boolean): Int {
        return if (isZestComponent && selected) {
            zestIcons.selectedIcon.drawableRes
        } else if (isZestComponent) {
            zestIcons.unselectedIcon.drawableRes
        } else {
            legacyIcon
        }
    }
}

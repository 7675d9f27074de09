/*
 * Pairs the Zest icons a bottom-bar item shows when selected and when not.
 */
package com.brivivio.zalratra.designsystem.zest.components.navigation.base

import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

data class ZestBottomNavigationIcons(
    val selectedIcon: ZestIcon,
    val unselectedIcon: ZestIcon,
)

/*
 * Builds the onboarding bottom bar's tab list: Home first, then Notifications. Each entry pairs a
 * destination with a label string, a legacy drawable and a selected and unselected icon pair. Only
 * the Notifications entry takes caller input, its badge count and enabled flag. Home passes
 * neither, so it gets the item's own defaults.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.ZestBottomNavigationIcons

/**
 * Holds no state, so each call builds a fresh list and nothing carries over between calls.
 */
object OnboardingBottomBarItemsProvider {
    /**
     * Example: calling with false and 3 gives a Notifications entry with badgeCount 3 and enabled
     * false. The count is passed through unchanged, with no clamping, so negative values reach the
     * item as they are.
     */
    fun getOnboardingBottomBarItems(
        notificationsEnabled: Boolean,
        notificationsBadgeCount: Int = 0
    ): List<BottomBarDestinationItem<OnboardingDestination>> {
        // A caller that omits the badge count gets a
        // Notifications tab with a zero badge.
        val items: List<BottomBarDestinationItem<OnboardingDestination>> = listOf(
            BottomBarDestinationItem(
                destination = OnboardingDestinationTo.Home.RootTab,
                label = R.string.tabbar_item_home,
                legacyIcon = DesignSystemR.drawable.ic_home,
                zestIcons = ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.HomeFill,
                    unselectedIcon = ZestIcon.Home,
                ),
            ),
            BottomBarDestinationItem(
                destination = OnboardingDestinationTo.Notifications.RootTab,
                label = R.string.tabbar_item_notifications,
                legacyIcon = DesignSystemR.drawable.ic_notifications,
                zestIcons = ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.BellFill,
                    unselectedIcon = ZestIcon.Bell,
                ),
                badgeCount = notificationsBadgeCount,
                enabled = notificationsEnabled,
            )
        )
        // The list always has exactly two entries, in the order Home, Notifications.
        return items
    }
}

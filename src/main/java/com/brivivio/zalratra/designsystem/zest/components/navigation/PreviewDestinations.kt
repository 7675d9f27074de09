/*
 * Defines five ready-made bottom-bar destinations, keyed by plain string routes, for previewing
 * the navigation bar. Each pairs a label resource with a legacy drawable and a Zest
 * selected/unselected icon pair, so one preview can show either icon style. Because they are
 * single instances inside an object and selected is mutable, setting selected on one changes it
 * for every caller using that item.
 */
package com.brivivio.zalratra.designsystem.zest.components.navigation

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.ZestBottomNavigationIcons

object PreviewDestinations {
    /**
     * The type parameter is inferred as String from the destination value, so these items fit only
     * bars that use string routes.
     */
    val home = BottomBarDestinationItem(
        destination = "home",
        label = R.string.design_system_tabbar_item_home,
        legacyIcon = R.drawable.ic_home,
        zestIcons = ZestBottomNavigationIcons(
            selectedIcon = ZestIcon.HomeFill,
            unselectedIcon = ZestIcon.Home,
        )
    )

    val pay = BottomBarDestinationItem(
        destination = "pay",
        label = R.string.design_system_tabbar_item_pay,
        legacyIcon = R.drawable.ic_dollar_sign,
        zestIcons = ZestBottomNavigationIcons(
            selectedIcon = ZestIcon.CurrencyFill,
            unselectedIcon = ZestIcon.Currency,
        )
    )

    val people = BottomBarDestinationItem(
        destination = "people",
        label = R.string.design_system_tabbar_item_people,
        legacyIcon = R.drawable.ic_people,
        zestIcons = ZestBottomNavigationIcons(
            selectedIcon = ZestIcon.UsersFill,
            unselectedIcon = ZestIcon.Users,
        )
    )

    /**
     * The only preview item with a badge: 223 is shown as a count because showBadgeCount is true.
     */
    val notification = BottomBarDestinationItem(
        destination = "notification",
        label = R.string.design_system_tabbar_item_notifications,
        legacyIcon = R.drawable.ic_notifications,
        zestIcons = ZestBottomNavigationIcons(
            selectedIcon = ZestIcon.BellFill,
            unselectedIcon = ZestIcon.Bell,
        ),
        badgeCount = 223,
        showBadgeCount = true
    )

    /**
     * Both icon states use ZestIcon.Menu, so selecting this item does not change its Zest icon.
     */
    val menu = BottomBarDestinationItem(
        destination = "menu",
        label = R.string.design_system_tabbar_item_menu,
        legacyIcon = R.drawable.ic_menu,
        zestIcons = ZestBottomNavigationIcons(
            selectedIcon = ZestIcon.Menu,
            unselectedIcon = ZestIcon.Menu,
        )
    )
}

/*
 * Sample bottom bar destinations for previews. Each one pairs an id with a title string resource,
 * a drawable, and a ZestBottomNavigationIcons pair of filled and outline icons. The notification
 * item also sets badge values, which lets the bar be previewed with a badge shown.
 */
package com.brivivio.zalratra.corepresentation.bottomnavigation

import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.ZestBottomNavigationIcons

/**
 * As a Kotlin object, these items are created once, on first access, and then shared by every
 * caller.
 */
object PreviewDestinations {
    /**
     * The parameter named inactiveIcon takes both states: the filled icon as activeIcon and the
     * outline icon as inactiveIcon.
     */
    val home = BottomBarDestinationItem(
        id = "home",
        title = DesignSystemR.string.design_system_tabbar_item_home,
        icon = DesignSystemR.drawable.ic_home,
        inactiveIcon = ZestBottomNavigationIcons(
            activeIcon = ZestIcon.HomeFill,
            inactiveIcon = ZestIcon.Home,
        )
    )

    val pay = BottomBarDestinationItem(
        id = "pay",
        title = DesignSystemR.string.design_system_tabbar_item_pay,
        icon = DesignSystemR.drawable.ic_dollar_sign,
        inactiveIcon = ZestBottomNavigationIcons(
            activeIcon = ZestIcon.CurrencyFill,
            inactiveIcon = ZestIcon.Currency,
        )
    )

    val people = BottomBarDestinationItem(
        id = "people",
        title = DesignSystemR.string.design_system_tabbar_item_people,
        icon = DesignSystemR.drawable.ic_people,
        inactiveIcon = ZestBottomNavigationIcons(
            activeIcon = ZestIcon.UsersFill,
            inactiveIcon = ZestIcon.Users,
        )
    )

    /**
     * This is the only item that sets badgeCount (223) and showDot (false). The other items leave
     * these parameters unset.
     */
    val notification = BottomBarDestinationItem(
        id = "notification",
        title = DesignSystemR.string.design_system_tabbar_item_notifications,
        icon = DesignSystemR.drawable.ic_notifications,
        inactiveIcon = ZestBottomNavigationIcons(
            activeIcon = ZestIcon.BellFill,
            inactiveIcon = ZestIcon.Bell,
        ),
        badgeCount = 223,
        showDot = false,
    )

    /**
     * Menu passes ZestIcon.Menu for both states, so selecting it does not change its icon.
     */
    val menu = BottomBarDestinationItem(
        id = "menu",
        title = DesignSystemR.string.design_system_tabbar_item_menu,
        icon = DesignSystemR.drawable.ic_menu,
        inactiveIcon = ZestBottomNavigationIcons(
            activeIcon = ZestIcon.Menu,
            inactiveIcon = ZestIcon.Menu,
        )
    )
}

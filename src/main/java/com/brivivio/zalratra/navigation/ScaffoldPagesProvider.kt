/*
 * Puts together the bottom navigation tab lists from prebuilt BottomBarDestinationItem values.
 * Each item pairs a destination with a string label, a legacy drawable and a Zest
 * selected/unselected icon pair. The three provide functions differ only in which items they
 * include and in what order. The notifications item is rebuilt on each call so it carries the
 * current unseen count. Callers pass that count and the search flag each time and get a new list
 * back, so the bar refreshes by calling again with new values.
 */
package com.brivivio.zalratra.navigation

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.ZestBottomNavigationIcons

/**
 * Builds the bottom bar tab lists for the default, CSA and Obdavia layouts. The tab items are
 * shared, so changing one changes it in every layout that uses it.
 */
object ScaffoldPagesProvider {
    /**
     * Used by the default and CSA layouts. The Obdavia layout builds its own Home item with the
     * same label and icons but a different destination.
     */
    private val homeDestinationItem: BottomBarDestinationItem<Destination> =
        BottomBarDestinationItem(
            destination = DestinationTo.Home.Root,
            label = CoreR.string.tabbar_item_home,
            legacyIcon = R.drawable.ic_home,
            zestIcons =
                ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.HomeFill,
                    unselectedIcon = ZestIcon.Home,
                ),
        )

    /**
     * The Pay tab opens Pay.
     */
    private val payDestinationItem: BottomBarDestinationItem<Destination> =
        BottomBarDestinationItem(
            destination = DestinationTo.Portals.Pay(),
            label = CoreR.string.tabbar_item_pay,
            legacyIcon = R.drawable.ic_dollar_sign,
            zestIcons =
                ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.CurrencyFill,
                    unselectedIcon = ZestIcon.Currency,
                ),
        )

    /**
     * Appears only when search is disabled, and only in the default and CSA layouts.
     */
    private val peopleDestinationItem: BottomBarDestinationItem<Destination> =
        BottomBarDestinationItem(
            destination = DestinationTo.Portals.People,
            label = CoreR.string.tabbar_item_people,
            legacyIcon = R.drawable.ic_people,
            zestIcons =
                ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.UsersFill,
                    unselectedIcon = ZestIcon.Users,
                ),
        )

    /**
     * The same icon is used for the selected and unselected states, so selection does not change
     * this tab's icon. Menu is the last tab in every layout.
     */
    private val menuDestinationItem: BottomBarDestinationItem<Destination> =
        BottomBarDestinationItem(
            destination = DestinationTo.Menu.Root,
            label = CoreR.string.tabbar_item_menu,
            legacyIcon = R.drawable.ic_menu,
            zestIcons =
                ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.Menu,
                    unselectedIcon = ZestIcon.Menu,
                ),
        )

    /**
     * A function rather than a val because the badge count changes between calls. The count,
     * including null, is passed straight to badgeCount with showBadgeCount forced on. How null is
     * drawn is left to the bar component.
     */
    private fun getNotificationsDestinationItem(unseenNotificationCount: Int?): BottomBarDestinationItem<Destination> =
        BottomBarDestinationItem(
            destination = DestinationTo.Notifications.Root,
            label = CoreR.string.tabbar_item_notifications,
            legacyIcon = R.drawable.ic_notifications,
            zestIcons =
                ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.BellFill,
                    unselectedIcon = ZestIcon.Bell,
                ),
            badgeCount = unseenNotificationCount,
            showBadgeCount = true,
        )

    /**
     * Uses the same icon for both states. In the default and CSA layouts it takes the slot that
     * People would otherwise hold.
     */
    private val searchDestinationItem: BottomBarDestinationItem<Destination> =
        BottomBarDestinationItem(
            destination = DestinationTo.Search,
            label = CoreR.string.tabbar_item_search,
            legacyIcon = R.drawable.ic_search,
            zestIcons =
                ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.Search,
                    unselectedIcon = ZestIcon.Search,
                ),
        )

    /**
     * Always returns five tabs. For example, with isSearchEnabled false and a count of 3 the list
     * is Home, Pay, People, Notifications with badge 3, Menu. Unlike the other two layouts, the
     * unseen count has no default here, so callers must pass it.
     */
    fun provideDefault(
        unseenNotificationCount: Int?,
        isSearchEnabled: Boolean,
    ): List<BottomBarDestinationItem<Destination>> = listOf(
        homeDestinationItem,
        payDestinationItem,
        if (isSearchEnabled) {
            // Search and People share the third slot, so enabling search swaps one for the other
            // without changing the tab count.
            searchDestinationItem
        } else {
            peopleDestinationItem
        },
        getNotificationsDestinationItem(unseenNotificationCount),
        menuDestinationItem,
    )

    /**
     * The default layout without Pay, so it always has four tabs. The unseen count defaults to
     * null for callers that have none.
     */
    fun provideForCSA(
        unseenNotificationCount: Int? = null,
        isSearchEnabled: Boolean,
    ): List<BottomBarDestinationItem<Destination>> = listOf(
        homeDestinationItem,
        if (isSearchEnabled) {
            // Same Search/People swap as the default layout, but in the second slot.
            searchDestinationItem
        } else {
            peopleDestinationItem
        },
        getNotificationsDestinationItem(unseenNotificationCount),
        menuDestinationItem,
    )

    /**
     * Home here points to the Obdavia home but reuses the regular home label and icons.
     * listOfNotNull drops the search slot when it is disabled, giving three tabs instead of four.
     * People never appears in this layout.
     */
    fun provideForObdavia(
        unseenNotificationCount: Int? = null,
        isSearchEnabled: Boolean,
    ): List<BottomBarDestinationItem<Destination>> = listOfNotNull(
        BottomBarDestinationItem<Destination>(
            destination = DestinationTo.Obdavia.Home,
            label = CoreR.string.tabbar_item_home,
            legacyIcon = R.drawable.ic_home,
            zestIcons =
                ZestBottomNavigationIcons(
                    selectedIcon = ZestIcon.HomeFill,
                    unselectedIcon = ZestIcon.Home,
                ),
        ),
        if (isSearchEnabled) {
            searchDestinationItem
        } else {
            // With search disabled the list becomes Home, Notifications, Menu.
            null
        },
        getNotificationsDestinationItem(unseenNotificationCount),
        menuDestinationItem,
    )
}

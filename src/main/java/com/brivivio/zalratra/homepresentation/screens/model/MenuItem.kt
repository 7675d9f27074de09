/*
 * Models the home menu entries as one sealed type with two variants. Both variants share the same
 * display and access fields and differ only in their target: a Native entry carries a Destination,
 * and a Portals entry carries a PortalRoute. Because the interface is sealed, a when over a
 * MenuItem can cover both variants without an else branch.
 */
package com.brivivio.zalratra.homepresentation.screens.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.Destination

sealed interface MenuItem {
    val isEnabled: Boolean
    val isHidden: Boolean
    val name: MenuItemName
    val titleRes: Int
    val legacyClaimCodes: String
    val isHighSecurityArea: Boolean
    val iconResource: Int
    val order: Int
    val notificationCount: Int

    data class Native(
        override val isEnabled: Boolean = true,
        override val isHidden: Boolean = false,
        override val name: MenuItemName,
        @StringRes override val titleRes: Int,
        override val legacyClaimCodes: String = "",
        override val isHighSecurityArea: Boolean = false,
        @DrawableRes override val iconResource: Int,
        override val order: Int,
        override val notificationCount: Int = 0,
        val destination: Destination
    ) : MenuItem

    data class Portals(
        override val isEnabled: Boolean = true,
        override val isHidden: Boolean = false,
        override val name: MenuItemName,
        @StringRes override val titleRes: Int,
        override val legacyClaimCodes: String = "",
        override val isHighSecurityArea: Boolean = false,
        @DrawableRes override val iconResource: Int,
        override val order: Int,
        override val notificationCount: Int = 0,
        val route: PortalRoute
    ) : MenuItem
}

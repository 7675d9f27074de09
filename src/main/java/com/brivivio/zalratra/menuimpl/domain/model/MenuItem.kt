/*
 * Holds a menu entry's name, title and notification flag.
 */
package com.brivivio.zalratra.menuimpl.domain.model

import com.brivivio.zalratra.coredomain.model.MenuItemName

data class MenuItem(
    val name: MenuItemName,
    val title: String,
    val hasNotification: Boolean,
)

/*
 * Holds one menu entry's display data: its badge flag, order, type, notification count and code.
 */
package com.brivivio.zalratra.homedomain.model.menu

data class MenuItemUi(
    val badgeCheck: Boolean = false,
    val order: Int? = null,
    val type: String? = null,
    val notificationCount: Int = 0,
    val itemCode: String? = null
)

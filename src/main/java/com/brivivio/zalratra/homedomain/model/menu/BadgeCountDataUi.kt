/*
 * Holds one badge entry for a menu item: its name, value and display flags.
 */
package com.brivivio.zalratra.homedomain.model.menu

data class BadgeCountDataUi(
    val error: Boolean = false,
    val name: String? = null,
    val showBadge: Boolean = false,
    val value: String? = null
)

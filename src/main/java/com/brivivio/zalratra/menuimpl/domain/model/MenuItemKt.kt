/*
 * Recomputes each menu item's notification flag from badge counts matched by item name.
 */
package com.brivivio.zalratra.menuimpl.domain.model

import com.brivivio.zalratra.badges.Badge
import com.brivivio.zalratra.coredomain.model.MenuItemName

fun List<MenuItem>.withBadgeCount(
    badges: List<Badge>,
): List<MenuItem> {
    // Unresolvable badge names all share a null key, and for duplicate names the last badge's
    // count wins.
    val badgeCountMap =
        badges.associateBy(
            keySelector = { MenuItemName.fromValueOrNull(it.name) },
            valueTransform = { it.count },
        )

    return map {
        it.copy(
            hasNotification = (badgeCountMap[it.name] ?: 0) > 0,
        )
    }
}

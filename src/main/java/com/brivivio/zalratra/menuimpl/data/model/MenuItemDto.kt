/*
 * Converts an API menu item to the domain model, and returns null when its type matches no known
 * MenuItemName.
 */
package com.brivivio.zalratra.menuimpl.data.model

import com.brivivio.zalratra.coredata.model.nextgenapi.MenuItemDto
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.menuimpl.domain.model.MenuItem

fun MenuItemDto.toDomain(): MenuItem? {
    val name = MenuItemName.fromValueOrNull(type) ?: return null
    return MenuItem(
        name,
        title,
        false
    )
}

package com.brivivio.zalratra.menuimpl.presentation

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Excluded from Kover coverage. Notifications follow MenuItemName.entries order: indices 0, 2, 4
 * and so on have one. Titles use the raw name value, not display text.
 */
@IgnoreByKover
internal object PreviewData {
    // Every menu item, with every other one marked as having a notification
    val menuItems: ImmutableList<MenuItemUiState> = MenuItemName.entries.mapIndexed { i, name ->
        MenuItemUiState(
            name = name,
            title = name.value,
            hasNotification = i % 2 == 0
        )
    }.toImmutableList()
}

/*
 * Holds what one menu row displays: its item name, its title and its notification flag.
 */
package com.brivivio.zalratra.menuimpl.presentation.model

import com.brivivio.zalratra.coredomain.model.MenuItemName

data class MenuItemUiState(
    val name: MenuItemName,
    val title: String,
    val hasNotification: Boolean
)

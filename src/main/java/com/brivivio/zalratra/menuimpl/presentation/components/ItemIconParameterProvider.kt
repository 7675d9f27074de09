/*
 * Supplies two Recruiting preview states that differ only in hasNotification, so the ItemIcon
 * preview shows the icon both without and with its badge.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState

internal class ItemIconParameterProvider : CollectionPreviewParameterProvider<MenuItemUiState>(
    listOf(
        MenuItemUiState(
            name = MenuItemName.Recruiting,
            title = "Recruiting",
            hasNotification = false,
        ),
        MenuItemUiState(
            name = MenuItemName.Recruiting,
            title = "Recruiting",
            hasNotification = false,
        ).copy(hasNotification = true),
    ),
)

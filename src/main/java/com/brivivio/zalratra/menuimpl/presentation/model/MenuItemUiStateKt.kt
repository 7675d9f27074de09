/*
 * Copies a domain menu item's name, title and notification flag into UI state.
 */
package com.brivivio.zalratra.menuimpl.presentation.model

import com.brivivio.zalratra.menuimpl.domain.model.MenuItem

internal fun MenuItem.toUiState() = MenuItemUiState(
    name,
    title,
    hasNotification
)

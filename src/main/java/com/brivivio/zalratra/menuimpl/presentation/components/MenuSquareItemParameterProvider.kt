/*
 * Supplies four Recruiting preview states for MenuSquareItem: a short title, a long multi-word
 * title, a long single-word title, and the short title with hasNotification set to true through
 * copy. The long titles show how the title wraps or overflows inside the card, and the last state
 * shows the badge.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState

@IgnoreByKover
internal class MenuSquareItemParameterProvider : CollectionPreviewParameterProvider<MenuItemUiState>(
    listOf(
        MenuItemUiState(
            name = MenuItemName.Recruiting,
            title = "Recruiting",
            hasNotification = false,
        ),
        MenuItemUiState(
            name = MenuItemName.Recruiting,
            title = "Very long feature name",
            hasNotification = false,
        ),
        MenuItemUiState(
            name = MenuItemName.Recruiting,
            title = "VeryLongOneWordFeatureName",
            hasNotification = false,
        ),
        MenuItemUiState(
            name = MenuItemName.Recruiting,
            title = "Recruiting",
            hasNotification = false,
        ).copy(hasNotification = true),
    ),
)

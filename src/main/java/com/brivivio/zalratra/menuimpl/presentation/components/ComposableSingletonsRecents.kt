/*
 * Builds four sample MenuItemUiState values from one base state and renders them with Recents,
 * which ignores clicks.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState

@Suppress("ktlint:standard:backing-property-naming")
val `lambda-1751726253`: @Composable () -> Unit = @Composable {
    val basicState = MenuItemUiState(
                name = MenuItemName.Recruiting,
                title = "Recruiting",
                isNew = false,
            )

            // Each copy changes one field, so the list adds a long title and a set new flag, and
            // the unchanged base state appears both first and last.
            val values = listOf(
                basicState,
                basicState.copy(
                    title = "Very long feature name",
                ),
                basicState.copy(
                    isNew = true,
                ),
                basicState,
            )

            Recents(
                recentItems = values,
                onClick = {},
            )
        }

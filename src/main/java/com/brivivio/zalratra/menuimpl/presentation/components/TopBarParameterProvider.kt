/*
 * Supplies four chat states to the TopBar preview: loading, disabled, and enabled with zero and
 * with five unread, so each layout variant renders.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel.UiState.ChatUiState

internal class TopBarParameterProvider :
    CollectionPreviewParameterProvider<ChatUiState>(
        listOf(
            ChatUiState.Loading,
            ChatUiState.Disabled,
            ChatUiState.Enabled(0),
            ChatUiState.Enabled(5),
        )
    )

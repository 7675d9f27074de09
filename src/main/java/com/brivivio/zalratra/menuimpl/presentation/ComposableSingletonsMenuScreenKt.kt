/*
 * Renders MenuScreenContent under five hand-built MenuViewModel.UiState combinations of recents,
 * chat and loading state, with no view model involved. Each lambda builds its state inline, passes
 * AiAssistantState.Hidden for aiChat, and shares no mutable state with the others, so each renders
 * on its own. A change to UiState's constructor or to MenuScreenContent's parameters must be
 * repeated in all five lambdas.
 */
package com.brivivio.zalratra.menuimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import kotlinx.collections.immutable.persistentListOf

// Menu screen content rendered with fixed sample states and no-op callbacks.
internal object ComposableSingletonsMenuScreenKt {
    /**
     * Sets isLoading to true while menuItemsUiState is already Content, so the loading flag and
     * the loaded items appear together; chat is Enabled with a notificationCount of 999.
     */
    internal val recentsHiddenChatEnabled: @Composable () -> Unit = @Composable {
        // The trailing empty lambda fills MenuScreenContent's last parameter, which, like the
        // named callbacks, does nothing here.
        MenuScreenContent(
            state = MenuViewModel.UiState(
                menuItemsUiState = MenuViewModel.UiState.MenuItemsUiState.Content(
                    items = PreviewData.menuItems,
                    recents = MenuViewModel.UiState.RecentsUiState.Hidden,
                ),
                chatUiState = MenuViewModel.UiState.ChatUiState.Enabled(notificationCount = 999),
                aiChat = AiAssistantState.Hidden,
                isLoading = true,
            ),
            onItemClicked = {},
            onChatClicked = {},
            onLogoutClicked = {},
            onAiChatClick = {}
        ) {}
    }

    /**
     * Matches recentsHiddenChatEnabled except that recents is NotAvailable instead of Hidden, so
     * the two differ only in how recents are shown.
     */
    internal val recentsNotAvailableChatEnabled: @Composable () -> Unit = @Composable {
        MenuScreenContent(
            state = MenuViewModel.UiState(
                menuItemsUiState = MenuViewModel.UiState.MenuItemsUiState.Content(
                    items = PreviewData.menuItems,
                    recents = MenuViewModel.UiState.RecentsUiState.NotAvailable,
                ),
                chatUiState = MenuViewModel.UiState.ChatUiState.Enabled(notificationCount = 999),
                aiChat = AiAssistantState.Hidden,
                isLoading = true,
            ),
            onItemClicked = {},
            onChatClicked = {},
            onLogoutClicked = {},
            onAiChatClick = {}
        ) {}
    }

    /**
     * Visible recents reuse the full PreviewData.menuItems list as recentMenuItems, so recents and
     * items list the same entries; chat is Loading while isLoading is false.
     */
    internal val recentsVisibleChatLoading: @Composable () -> Unit = @Composable {
        MenuScreenContent(
            state = MenuViewModel.UiState(
                menuItemsUiState = MenuViewModel.UiState.MenuItemsUiState.Content(
                    items = PreviewData.menuItems,
                    recents = MenuViewModel.UiState.RecentsUiState.Visible(
                        recentMenuItems = PreviewData.menuItems,
                    ),
                ),
                chatUiState = MenuViewModel.UiState.ChatUiState.Loading,
                aiChat = AiAssistantState.Hidden,
                isLoading = false,
            ),
            onItemClicked = {},
            onChatClicked = {},
            onLogoutClicked = {},
            onAiChatClick = {}
        ) {}
    }

    /**
     * Chat is Disabled and isLoading is false, the only case here where chat cannot be used and
     * nothing is loading.
     */
    internal val recentsHiddenChatDisabled: @Composable () -> Unit = @Composable {
        MenuScreenContent(
            state = MenuViewModel.UiState(
                menuItemsUiState = MenuViewModel.UiState.MenuItemsUiState.Content(
                    items = PreviewData.menuItems,
                    recents = MenuViewModel.UiState.RecentsUiState.Hidden,
                ),
                chatUiState = MenuViewModel.UiState.ChatUiState.Disabled,
                aiChat = AiAssistantState.Hidden,
                isLoading = false,
            ),
            onItemClicked = {},
            onChatClicked = {},
            onLogoutClicked = {},
            onAiChatClick = {}
        ) {}
    }

    /**
     * An empty persistentListOf for items shows the Content state with no menu entries, with a
     * smaller notificationCount of 5.
     */
    internal val emptyItemsChatEnabled: @Composable () -> Unit = @Composable {
        MenuScreenContent(
            state = MenuViewModel.UiState(
                menuItemsUiState = MenuViewModel.UiState.MenuItemsUiState.Content(
                    items = persistentListOf(),
                    recents = MenuViewModel.UiState.RecentsUiState.Hidden,
                ),
                chatUiState = MenuViewModel.UiState.ChatUiState.Enabled(notificationCount = 5),
                aiChat = AiAssistantState.Hidden,
                isLoading = false,
            ),
            onItemClicked = {},
            onChatClicked = {},
            onLogoutClicked = {},
            onAiChatClick = {}
        ) {}
    }
}

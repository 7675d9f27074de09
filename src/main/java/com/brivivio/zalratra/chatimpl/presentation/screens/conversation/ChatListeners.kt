package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

/**
 * Contains UI listeners for user actions
 */
internal class ChatListeners {
    /**
     * Each menu item click and the dismissal get their own callback.
     */
    internal class Menu(
        val onCameraItemClick: () -> Unit,
        val onGalleryItemClick: () -> Unit,
        val onDismiss: () -> Unit,
    )
}

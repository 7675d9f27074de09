/*
 * Holds the camera menu's two click callbacks and its dismiss callback.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class ChatListeners {
    class Menu(
        val onCameraItemClick: () -> Unit,
        val onGalleryItemClick: () -> Unit,
        val onDismiss: () -> Unit,
    )
}

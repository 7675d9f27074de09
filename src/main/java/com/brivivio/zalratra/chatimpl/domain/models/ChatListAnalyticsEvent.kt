/*
 * Defines the chat-list screen's analytics events under "Chat.List": taps, deletion steps,
 * pull-to-refresh and the screen presentation, created once when the object is first read.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object ChatListAnalyticsEvent: AnalyticsEvent("Chat.List") {

    val newConversationButtonTapped = createUserAction("New conversation button tapped")
    val conversationTapped = createUserAction("Conversation tapped")

    /**
     * Swipe deletion has its own undo action, while the dialog path logs delete and cancel
     * separately.
     */
    val conversationSwipedToDelete = createUserAction("Conversation swiped to delete")
    val undoConversationDeletionButtonTapped = createUserAction("Undo conversation deletion button tapped")

    val deleteConversationDialogDeleteButtonTapped = createUserAction("Delete conversation dialog delete button tapped")
    val deleteConversationDialogCancelButtonTapped = createUserAction("Delete conversation dialog cancel button tapped")

    val chatListPulledToRefresh = createUserAction("Chat list pulled to refresh")

    val screenPresentation = createScreenPresentation()

}

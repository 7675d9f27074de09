package com.brivivio.zalratra.chatdomain.models

import com.zalratra.analyticsdomain.AnalyticsEvent

/**
 * Swipe, dialog delete, dialog cancel and undo are separate actions, so each step of a deletion is
 * counted on its own.
 */
object ChatListAnalyticsEvent : AnalyticsEvent("Chat.List") {
    val newConversationButtonTapped = createUserAction("New conversation button tapped")
    val conversationTapped = createUserAction("Conversation tapped")
    val conversationSwipedToDelete = createUserAction("Conversation swiped to delete")
    val undoConversationDeletionButtonTapped = createUserAction("Undo conversation deletion button tapped")
    val deleteConversationDialogDeleteButtonTapped = createUserAction("Delete conversation dialog delete button tapped")
    val deleteConversationDialogCancelButtonTapped = createUserAction("Delete conversation dialog cancel button tapped")
    val chatListPulledToRefresh = createUserAction("Chat list pulled to refresh")
    val screenPresentation = createScreenPresentation()
}

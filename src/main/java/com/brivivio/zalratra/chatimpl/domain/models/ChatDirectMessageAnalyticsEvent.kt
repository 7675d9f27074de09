/*
 * Names the user actions and screen presentation logged on the direct-message screen, all created
 * through AnalyticsEvent helpers under "Chat.DirectMessage"; Kotlin builds them once, when the
 * object is first accessed.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object ChatDirectMessageAnalyticsEvent: AnalyticsEvent("Chat.DirectMessage") {

    val markUnreadButtonTapped = createUserAction("Mark unread button tapped")

    val addEmojiButtonTapped = createUserAction("Add emoji button tapped")
    val addImageButtonTapped = createUserAction("Add image button tapped")
    val addFileButtonTapped = createUserAction("Add file button tapped")

    val takePhotoButtonTapped = createUserAction("Take photo button tapped")
    val choosePictureButtonTapped = createUserAction("Choose picture button tapped")
    /**
     * Logged when the add-image drop-down menu is closed.
     */
    val addImageDropdownMenuDismissed = createUserAction("Add image drop down menu dismissed")
    val addGiphyButtonTapped = createUserAction("Add giphy button tapped")

    val screenPresentation = createScreenPresentation()

}

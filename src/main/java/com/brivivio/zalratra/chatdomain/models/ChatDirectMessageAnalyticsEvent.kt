package com.brivivio.zalratra.chatdomain.models

import com.zalratra.analyticsdomain.AnalyticsEvent

/**
 * Every action here is created under "Chat.DirectMessage"; the camera object uses the same
 * take-photo label under its own name.
 */
object ChatDirectMessageAnalyticsEvent : AnalyticsEvent("Chat.DirectMessage") {
    val markUnreadButtonTapped = createUserAction("Mark unread button tapped")
    val addEmojiButtonTapped = createUserAction("Add emoji button tapped")
    val addImageButtonTapped = createUserAction("Add image button tapped")
    val addFileButtonTapped = createUserAction("Add file button tapped")
    val takePhotoButtonTapped = createUserAction("Take photo button tapped")
    val choosePictureButtonTapped = createUserAction("Choose picture button tapped")
    val addImageDropdownMenuDismissed = createUserAction("Add image drop down menu dismissed")
    val addGiphyButtonTapped = createUserAction("Add giphy button tapped")
    val screenPresentation = createScreenPresentation()
}

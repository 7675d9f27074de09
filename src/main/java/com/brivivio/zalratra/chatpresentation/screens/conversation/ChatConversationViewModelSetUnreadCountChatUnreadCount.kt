/*
 * Declares an empty TypeToken subclass whose type argument is ChatUnreadCount.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount
import com.brivivio.zalratra.coredata.moshi.TypeToken

class ChatConversationViewModelSetUnreadCountChatUnreadCount :
    TypeToken<ChatUnreadCount>()

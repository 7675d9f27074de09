/*
 * Declares an empty TypeToken subclass fixed to ChatToken.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import com.brivivio.zalratra.chatdomain.models.ChatToken
import com.brivivio.zalratra.coredata.moshi.TypeToken

class ChatConversationViewModelRefreshChatToken : TypeToken<ChatToken>()

/*
 * Subclassing TypeToken fixes ChatToken as the generic argument, readable through the generic
 * superclass.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatimpl.domain.models.ChatToken
import com.brivivio.zalratra.coredata.serialization.TypeToken

class RefreshTokenChatTokenToken : TypeToken<ChatToken>()

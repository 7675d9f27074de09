/*
 * Captures ChatUnreadCount as the TypeToken argument, which reflection on the generic superclass
 * recovers.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount
import com.brivivio.zalratra.coredata.serialization.TypeToken

class SetUnreadCountToken : TypeToken<ChatUnreadCount>()

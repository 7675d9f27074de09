package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatdomain.models.EmojiChatData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for EmojiChatData used in JSON serialization.
 */
internal class EmojiChatDataTypeToken : TypeToken<EmojiChatData>()

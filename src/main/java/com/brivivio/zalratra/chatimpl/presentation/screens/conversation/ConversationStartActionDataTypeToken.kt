package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatdomain.models.ConversationStartActionData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for ConversationStartActionData.
 */
internal class ConversationStartActionDataTypeToken : TypeToken<ConversationStartActionData>()

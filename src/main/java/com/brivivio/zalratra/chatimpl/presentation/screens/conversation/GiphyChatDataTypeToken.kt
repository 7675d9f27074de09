package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatimpl.domain.models.GiphyChatData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Carries GiphyChatData as the generic type argument, kept past erasure by subclassing.
 */
internal class GiphyChatDataTypeToken: TypeToken<GiphyChatData>()

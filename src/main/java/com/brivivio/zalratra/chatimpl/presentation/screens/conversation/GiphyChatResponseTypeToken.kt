package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.coredata.model.GiphyChatResponse
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for GiphyChatResponse used in JSON serialization.
 *
 * This class carries the generic type information for the Moshi fallback
 * when serializing GiphyChatResponse objects to JSON.
 */
internal class GiphyChatResponseTypeToken : TypeToken<GiphyChatResponse>()

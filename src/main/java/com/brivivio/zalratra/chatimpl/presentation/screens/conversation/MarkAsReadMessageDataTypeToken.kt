package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatimpl.domain.models.MarkMessageData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for MarkMessageData used when marking messages as read from the WebView.
 *
 * This class carries the generic type information for the Moshi fallback
 * when deserializing JSON data into MarkMessageData objects.
 */
internal class MarkAsReadMessageDataTypeToken: TypeToken<MarkMessageData>()

package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for FileSelectorRequest used in JSON deserialization.
 *
 * This class carries the generic type information for the Moshi fallback
 * when deserializing JSON data into FileSelectorRequest objects.
 */
internal class FileSelectorRequestTypeToken : TypeToken<ChatConversationViewModel.FileSelectorRequest>()

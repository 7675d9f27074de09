package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for MicrophonePermissionsRequest used in JSON deserialization.
 *
 * This class carries the generic type information for the Moshi fallback
 * when deserializing JSON data into MicrophonePermissionsRequest objects.
 */
internal class MicrophonePermissionsRequestTypeToken : TypeToken<ChatConversationViewModel.MicrophonePermissionsRequest>()

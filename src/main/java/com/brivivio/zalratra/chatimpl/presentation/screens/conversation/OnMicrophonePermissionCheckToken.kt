/*
 * Subclassing TypeToken pins MicrophonePermissionsResponse as its type argument, so reflection can
 * read it back.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.coredata.serialization.TypeToken

internal class OnMicrophonePermissionCheckToken : TypeToken<ChatConversationViewModel.MicrophonePermissionsResponse>()

/*
 * Declares an empty TypeToken subclass whose type argument is RefreshTokenParams.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import com.brivivio.zalratra.chatpresentation.models.RefreshTokenParams
import com.brivivio.zalratra.coredata.moshi.TypeToken

class ChatConversationViewModelRefreshTokenParams : TypeToken<RefreshTokenParams>()

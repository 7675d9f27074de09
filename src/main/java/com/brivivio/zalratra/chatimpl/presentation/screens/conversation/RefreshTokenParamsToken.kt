/*
 * Fixes RefreshTokenParams as the TypeToken argument, so its full type can be recovered by
 * reflection.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatimpl.presentation.models.RefreshTokenParams
import com.brivivio.zalratra.coredata.serialization.TypeToken

class RefreshTokenParamsToken : TypeToken<RefreshTokenParams>()

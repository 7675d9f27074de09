package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatimpl.presentation.models.UsersParams
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for UsersParams used in JSON deserialization.
 *
 * This class carries the generic type information for Moshi
 * when deserializing JSON data into UsersParams objects.
 */
internal class UsersParamsTypeToken : TypeToken<UsersParams>()

package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatimpl.domain.models.GiphyData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for GiphyData used in JSON deserialization.
 *
 * This class carries the generic type information for the Moshi fallback
 * when deserializing JSON data into GiphyData objects.
 */
internal class GiphyDataTypeToken : TypeToken<GiphyData>()

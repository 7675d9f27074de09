package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token of the delete recognition response.
 */
internal class DeleteRecognitionResponseTypeToken : TypeToken<Unit>()

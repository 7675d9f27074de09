/*
 * Type token that captures Unit as the unreport recognition response type.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class UnreportRecognitionResponseTypeToken : TypeToken<Unit>()

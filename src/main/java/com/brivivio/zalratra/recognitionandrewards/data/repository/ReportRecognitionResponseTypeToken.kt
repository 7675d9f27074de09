package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token of the report recognition response.
 */
internal class ReportRecognitionResponseTypeToken : TypeToken<Unit>()

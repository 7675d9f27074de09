package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.recognitionandrewards.data.dto.ReportRecognitionRequestDto

/**
 * Type token of the report recognition request body.
 */
internal class ReportRecognitionRequestTypeToken : TypeToken<ReportRecognitionRequestDto>()

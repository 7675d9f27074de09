/*
 * Builds a feedback request from the message plus the device model, manufacturer and default
 * time-zone ID, then sends it to the public or regular endpoint depending on isPublic. The call
 * runs inside apiCall, and the returned flag is the response's isSuccessful. An unsuccessful
 * response is logged with a per-endpoint message first.
 */
package com.brivivio.zalratra.coredata.repository

import android.os.Build
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FeedbackRequestDto
import com.brivivio.zalratra.coredata.model.FeedbackResponseDto
import com.brivivio.zalratra.coredata.remote.FeedbackApi
import java.util.TimeZone

class FeedbackRepositoryImpl(
    private val feedbackApi: FeedbackApi,
) : FeedbackRepository {
    override suspend fun submitFeedback(
        message: String,
        isPublic: Boolean,
        userName: String?,
        companyId: String?,
        email: String?,
    ): Result<Boolean> {
        return apiCall {
            val mobileDevice = Build.MODEL
            val timeZone = TimeZone.getDefault().id

            // The manufacturer goes into additional info only when Build.MANUFACTURER is non-null;
            // otherwise additionalInfo is null.
            val additionAdditionalInfo =
                Build.MANUFACTURER?.let { FeedbackRequestDto.AdditionalInfoDto(it) }
            val feedBackRequest =
                FeedbackRequestDto(
                    feedbackMessage = message,
                    deviceModel = mobileDevice,
                    timezone = timeZone,
                    additionalInfo = additionAdditionalInfo,
                )
            val FeedbackResponseDto = if (isPublic) {
                // Public submissions add a company ID and username, each replaced by PARAM_UNKNOWN
                // when null, while the email stays nullable.
                feedBackRequest.copy(
                    companyId = companyId ?: PARAM_UNKNOWN,
                    username = userName ?: PARAM_UNKNOWN,
                    email = email,
                )
                    .let {
                        feedbackApi
                            .submitFeedbackPublicApi(it)
                            .logOnFailure("Failed to submit public feedback")
                    }
            } else {
                feedbackApi
                    .submitFeedback(feedBackRequest)
                    .logOnFailure("Failed to submit feedback")
            }
            return@apiCall FeedbackResponseDto.isSuccessful
        }
    }

    /**
     * Logs under the General category when the response is unsuccessful, then returns the same
     * response so calls can chain.
     */
    private fun FeedbackResponseDto.logOnFailure(message: String): FeedbackResponseDto {
        if (!this.isSuccessful) {
            Logger.error("FeedbackRepositoryImpl#submitFeedback: $message", LogCategory.General)
        }
        return this
    }
}

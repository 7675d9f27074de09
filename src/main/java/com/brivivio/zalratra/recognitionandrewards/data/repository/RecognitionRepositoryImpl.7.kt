package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.coredata.api.ApiAuthorization
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.toDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.ReportRecognitionRequestDto
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository

/**
 * Each operation sends the method and path carried by the given RecognitionLink, so the server's
 * link, not this class, decides which HTTP verb and endpoint are used.
 */
internal class RecognitionRepositoryImpl(
    private val apiAuthorization: ApiAuthorization,
    private val hateoasApiHandler: HateoasApiHandler,
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    /**
     * Only a successful delete calls invalidateRecognitions(); a failed one leaves it untouched.
     */
    override suspend fun deleteRecognition(
        recognitionLink: RecognitionLink,
    ): Result<Unit> = apiCall {
        hateoasApiHandler.sendRequest(
            auth = Auth.SentinetGateway,
            httpMethod = recognitionLink.method.toDto(),
            host = apiAuthorization.getUrlFor(BaseUrl.SentinetGateway),
            path = recognitionLink.path
        )
    }.also { result ->
        result.onSuccess { invalidateRecognitions() }
        // The warning is only logged; the failed Result still goes back to the caller unchanged.
        result.onFailure {
            logApiWarning(
                humanReadableMessage = "Failed to delete recognition: $it",
                methodName = "deleteRecognition"
            )
        }
    }

    override suspend fun reportRecognition(
        recognitionLink: RecognitionLink,
        reportReasonText: String,
    ): Result<Unit> = apiCall {
        // The reason text travels as the body's comment field; report and unreport never call
        // invalidateRecognitions(), even on success.
        hateoasApiHandler.sendRequest(
            auth = Auth.SentinetGateway,
            httpMethod = recognitionLink.method.toDto(),
            host = apiAuthorization.getUrlFor(BaseUrl.SentinetGateway),
            path = recognitionLink.path,
            body = ReportRecognitionRequestDto(
                comment = reportReasonText,
            )
        )
    }.also { result ->
        result.onFailure {
            logApiWarning(
                humanReadableMessage = "Failed to report recognition: $it",
                methodName = "reportRecognition"
            )
        }
    }

    override suspend fun unreportRecognition(
        recognitionLink: RecognitionLink,
    ): Result<Unit> = apiCall {
        // This sends no body, unlike reportRecognition.
        hateoasApiHandler.sendRequest(
            auth = Auth.SentinetGateway,
            httpMethod = recognitionLink.method.toDto(),
            host = apiAuthorization.getUrlFor(BaseUrl.SentinetGateway),
            path = recognitionLink.path
        )
    }.also { result ->
        result.onFailure {
            logApiWarning(
                humanReadableMessage = "Failed to unreport recognition: $it",
                methodName = "unreportRecognition"
            )
        }
    }

}

package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviourProvider
import com.brivivio.zalratra.coredata.api.tracing.extractAttemptNumber
import com.brivivio.zalratra.coredata.model.ErrorDto
import com.brivivio.zalratra.coredata.model.KrakenDErrorDto
import com.brivivio.zalratra.coredata.model.KrakenDNetworkError
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation

/**
 * Interceptor that detects KrakenD errors and converts them to API failure responses.
 *
 * This interceptor only processes responses when:
 * 1. The response is from a KrakenD endpoint (based on @Endpoint annotation)
 * 2. The response has X-KrakenD-Completed: false header (indicating a KrakenD error)
 *
 * For such responses, while the retry policy still allows another attempt, the interceptor:
 * 1. Parses the body for KrakenD errors
 * 2. Creates a synthetic error response for an Unauthorized error
 * 3. Otherwise creates a synthetic error response from the first error when there is no
 *    successful data and all errors are retryable
 */
class KrakenDErrorInterceptor(private val provider: RetryPolicyBehaviourProvider) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    // The response must be fetched before deciding, because the check reads its
    // X-KrakenD-Completed header.
    val originalResponse = chain.proceed(originalRequest)

    return if (originalResponse.shouldProcessKrakenDError(originalRequest)) {
      processKrakenDError(originalResponse, originalRequest)
    } else {
      originalResponse
    }
  }

  /**
   * Checks if this response should be processed as a KrakenD error.
   * Only processes responses from KrakenD endpoints that have the X-KrakenD-Completed: false header.
   */
  private fun Response.shouldProcessKrakenDError(request: Request): Boolean {
    return request.isKrakenDRequest() && isKrakenDError()
  }

  /**
   * Processes a KrakenD error response by parsing the error data and creating a synthetic response.
   * Only called for responses that have been identified as KrakenD errors.
   *
   * This method:
   * - Does nothing when the retry policy allows no further attempt
   * - Parses the error response body for KrakenD error DTOs
   * - Creates a synthetic response for an Unauthorized error
   * - Creates a synthetic response from the first error when there is no successful data
   *   and all errors are retryable
   *
   * @param originalResponse The original KrakenD error response
   * @param request The original HTTP request
   * @return The processed response, either the original or a synthetic error response
   */
  private fun processKrakenDError(originalResponse: Response, request: Request): Response {
    // Once the policy allows no further attempt for this attempt number, the original response
    // passes through unchanged, so the caller sees the gateway's own body and status.
    return if (provider.get(request).canRetryForAttempt(request.extractAttemptNumber())) {
      when (val parsed = StreamingKrakenDErrorParser.parseKrakenDErrors(originalResponse)) {
        is KrakenDNetworkError.Unauthorized -> {
          // Unauthorized is rewritten whether or not its status counts as retryable and whether or
          // not other data succeeded.
          createErrorResponse(originalResponse, parsed.error)
        }

        is KrakenDNetworkError.Errors if !parsed.hasSuccessfulData && parsed.errors.isNotEmpty() && parsed.errors.allRetryable(
          provider.get(request)
        ) -> createErrorResponse(originalResponse, parsed.errors.first())

        else -> originalResponse
      }
    } else {
      originalResponse
    }
  }

  /**
   * Creates a synthetic HTTP response for KrakenD errors, using the error's status code or 500.
   */
  private fun createErrorResponse(
    originalResponse: Response,
    krakenDError: KrakenDErrorDto,
  ): Response {
    // Only the status code and body change; the headers, request and protocol are carried over
    // from the original response.
    val errorResponseBody = serializeErrorDto(createErrorDto(krakenDError))

    return originalResponse.newBuilder()
      .code(krakenDError.httpStatusCode ?: 500)
      .body(errorResponseBody)
      .build()
  }

  /**
   * Creates a flat error response from KrakenD error data.
   */
  private fun createErrorDto(krakenDError: KrakenDErrorDto) = ErrorDto(
    codeLegacy = krakenDError.httpStatusCode?.toString(),
    messageCamelCase = krakenDError.error
  )

  /**
   * Serializes an ErrorDto to a ResponseBody with application/json content type.
   */
  private fun serializeErrorDto(errorDto: ErrorDto): ResponseBody {
    // Uses the shared serializer configuration so the body decodes with the same rules as the
    // other API models.
    val json = KotlinxSerializerFactory.json
    val jsonString = json.encodeToString(ErrorDto.serializer(), errorDto)
    return jsonString.toResponseBody("application/json".toMediaType())
  }

  /**
   * Checks if the request was made to a KrakenD endpoint.
   * Looks for the @Endpoint annotation with KrakenD type on the API method.
   */
  private fun Request.isKrakenDRequest(): Boolean {
    // Retrofit attaches this tag. Requests built elsewhere have none, so they are never treated as
    // KrakenD requests.
    val invocation = this.tag(Invocation::class.java)
    val method = invocation?.method()
    // Only the first Endpoint annotation on the method is considered.
    val endpointAnnotation = method?.annotations?.filterIsInstance<Endpoint>()?.firstOrNull()
    return endpointAnnotation?.type == EndpointType.KrakenD
  }

  /**
   * Checks if the response indicates a KrakenD error.
   * The X-KrakenD-Completed header is "false" when there are errors.
   */
  private fun Response.isKrakenDError(): Boolean {
    // A missing header or any value other than exactly "false" means the response is left alone.
    val completedHeader = headers["X-KrakenD-Completed"]
    return completedHeader == "false"
  }
}

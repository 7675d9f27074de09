/*
 * Runs suspending network calls and turns any thrown failure into an ErrorResult, so callers get a
 * Result instead of an exception. apiCall runs the block and passes any throwable to
 * mapToErrorResult. That function rethrows cancellation and maps parsing and socket exceptions to
 * fixed results. For HTTP errors it reads the error body once and picks an emergency-mode,
 * forced-upgrade or server error result with a code and messages. Error bodies are decoded by
 * trying several JSON shapes in turn through fromJsonOrNull, which uses kotlinx.serialization when
 * it can and Moshi otherwise.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.filterNotNullValuesOrKeys
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ErrorDto
import com.brivivio.zalratra.coredata.model.ServerErrorDto
import com.brivivio.zalratra.coredata.model.filterValidErrors
import com.brivivio.zalratra.coredata.model.code
import com.brivivio.zalratra.coredata.model.hasInvalidData
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.remote.error.ConnectErrorResult
import com.brivivio.zalratra.coredata.remote.error.EmergencyModeErrorResult
import com.brivivio.zalratra.coredata.remote.error.ErrorResult
import com.brivivio.zalratra.coredata.remote.error.ForceUpgradeErrorResult
import com.brivivio.zalratra.coredata.remote.error.GeneralNetworkError
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.remote.error.TimeoutErrorResult
import com.brivivio.zalratra.coredata.remote.error.UnknownHostErrorResult
import com.brivivio.zalratra.coredata.remote.error.isDeviceOfflineError
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.squareup.moshi.JsonDataException
import kotlinx.serialization.serializer
import retrofit2.HttpException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

/**
 * The fallback code that parseErrorCode returns whenever no code can be read from the body.
 */
const val GENERAL_ERROR = "general_error"

suspend fun <T> apiCall(block: suspend () -> T): Result<T> {
  // runCatching also catches coroutine CancellationException, which is the same type as the
  // java.util.concurrent one imported here; mapToErrorResult rethrows it so cancellation still
  // propagates.
  val result: Result<T> = runCatching { block() }

  val ex = result.exceptionOrNull()
  if (ex != null) {
    // Result.failure takes a Throwable, so every ErrorResult the mapper returns is itself
    // throwable; a success result is returned unchanged below.
    return Result.failure(ex.mapToErrorResult())
  }

  return result
}

/**
 * Branches are checked top to bottom. kotlinx.serialization's SerializationException is an
 * IllegalArgumentException, so its decode failures reach the ApiDataErrorResult branch. Any
 * IOException not matched by the socket branches falls through to the general error.
 */
fun Throwable.mapToErrorResult(): ErrorResult =
  when (this) {
    is CancellationException -> throw this
    is JsonDataException -> {
      Logger.logThrowable(
        this.fillInStackTrace(),
        LogCategory.Network,
        this.localizedMessage ?: "[ApiHelper]::[JsonDataException]"
      )
      ApiDataErrorResult(message = this.message)
    }
    is IllegalArgumentException -> {
      ApiDataErrorResult(message = this.message)
    }
    is ApiDataException -> {
      ApiDataErrorResult(message = this.message, errorReason = this.errorReason)
    }
    is SocketTimeoutException -> TimeoutErrorResult
    is UnknownHostException -> UnknownHostErrorResult
    is ConnectException -> ConnectErrorResult
    is SocketException -> ConnectErrorResult
    is HttpException -> {
      // A responseCode of -1 means no response was attached; it matches no emergency code and is
      // not 403.
      val responseCode = response()?.code() ?: -1
      val requestURL = response()?.raw()?.request?.url?.toString() ?: "unknown_url"
      // string() consumes the error body, so it is read once here and reused for the code, the
      // upgrade check and the message list.
      val errorJson = response()?.errorBody()?.string()
      val errorCode = errorJson.parseErrorCode(requestURL)
      // Emergency mode is checked first, so it wins even if the body also asks for an upgrade.
      if (EmergencyStatusRepository.EMERGENCY_MODE_HTTP_CODES.contains(responseCode)) {
        EmergencyModeErrorResult("Servers are in emergency mode.")
      } else if (isForceUpgradeRequired(responseCode, errorJson)) {
        ForceUpgradeErrorResult
      } else {
        val errors = getLocalizedErrorList(errorJson)
        ServerErrorResult(responseCode, errorCode, errors)
      }
    }
    else -> {
      Logger.log(
        "[mapToErrorResult]::[Exception]::[$this]",
        level =
          if (this is IOException && this.message.equals("canceled", ignoreCase = true))
            LogLevel.Warning
          else LogLevel.Error,
        category = LogCategory.Network
      )
      GeneralNetworkError(this)
    }
  }

/**
 * Spaces are removed before matching. For example, a 403 with {"shouldForceUpgrade" : true}
 * becomes {"shouldForceUpgrade":true} and matches; the same body with any other status does not.
 */
private fun isForceUpgradeRequired(
  responseCode: Int,
  errorJson: String?
) = responseCode == 403 && errorJson?.replace(" ", "")?.contains("shouldForceUpgrade\":true", ignoreCase = true) == true

/**
 * Shapes are tried in order: list, single object, nested list, then a plain JSON string. The first
 * non-null result wins, and the result is null if none fits.
 */
fun getLocalizedErrorList(json: String?): List<ErrorDto>? {
  if (json.isNullOrEmpty()) return null

  return json.mapLocalizedErrorList()
    ?: json.mapLocalizedError()?.let { listOf(it) }
    ?: json.mapLocalizedErrorListList()
    ?: json.mapPlainStringError()?.let { listOf(it) }
}

/**
 * Picks a parsing path from the first character of the body. For
 * {"errors":[{"code":"foo"},{"code":"INVALID_CREDENTIALS"}]}, the second entry is chosen because
 * its code matches a known login code when lowercased.
 */
fun String?.parseErrorCode(url: String? = null): String =
  try {
    when {
      // JSON object case
      this?.startsWith("{") == true -> {
        // Try first to parse as ServerErrorDto
        val serverErrorCode =
          this.fromJsonOrNull<ServerErrorDto>(level = LogLevel.Error)?.let {
            // The labelled return yields the chosen entry's code, or null if there are no errors.
            it.errors?.knownLoginErrorCodeOrFirst()?.let { first -> return@let first.code }
          }

        // Also try parsing as ErrorDto
        val errorCode = this.fromJsonOrNull<ErrorDto>(level = LogLevel.Error)?.code
        // Both decodes run; a code found through ServerErrorDto takes priority over a top-level
        // ErrorDto code.
        serverErrorCode ?: errorCode ?: GENERAL_ERROR
      }
      // JSON array case
      this?.startsWith("[") == true -> {
        this
          .fromJsonOrNull<List<ErrorDto>>(level = LogLevel.Error)
          ?.firstOrNull()
          ?.code ?: GENERAL_ERROR
      }
      // HTML content case
      this?.lowercase()?.startsWith("<") == true -> {
        // HTML bodies such as gateway error pages carry no code.
        GENERAL_ERROR
      }
      else -> {
        GENERAL_ERROR
      }
    }
  } catch (ex: Exception) {
    // Logs the raw body together with the request URL so the failing endpoint can be found.
    Logger.error(
      "[ApiHelper.kt]::[parseErrorCode]::[exception: $ex] JSON: $this",
      LogCategory.Network,
      listOf(LogAttribute.ApiCall(mapOf("url" to url).filterNotNullValuesOrKeys()))
    )
    GENERAL_ERROR
  }

private fun List<ErrorDto>.knownLoginErrorCodeOrFirst(): ErrorDto? {
  val knownLoginErrorCodes = listOf(
    "account_already_locked",
    "account_inactive",
    "account_locked",
    "check_view_employee",
    "company_force_sso",
    "company_login_not_allowed",
    "company_set_employee",
    "error",
    "invalid_credentials",
    "invalid_credentials_locked",
    "invalid_pay_assignment",
    "login_authenticator_error",
    "login_authenticator_refresh_error",
    "mobile_app_disabled",
    "mobileappdisabled",
    "mobile_app_persistent",
    "mobile_onboarding_not_allowed",
    "partner_set_employee",
    "password_expired",
    "service_bureau_employee",
    "token_retrieval",
    "unknown",
    "unregistered_account"
  )
  // Only the entry's code is lowercased for the comparison, so the list entries must stay
  // lowercase. An empty list yields null.
  return this.firstOrNull { it.code?.lowercase() in knownLoginErrorCodes }
    ?: this.firstOrNull()
}

/* Decodes with kotlinx.serialization when possible, otherwise with Moshi; logs and returns null on failure */
private inline fun <reified T> String.fromJsonOrNull(level: LogLevel): T? =
  try {
    // kotlinx is used only when T and all of its type arguments are serializable, checked
    // recursively.
    if (isKotlinXSerializableRecursive(typeOf<T>())) {
      KotlinxSerializerFactory.json.decodeFromString(serializer<T>(), this)
    } else {
      // The anonymous TypeToken subclass keeps the full generic type, such as
      // List<List<ErrorDto>>, which Moshi needs and type erasure would otherwise lose.
      val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
        .actualTypeArguments
        .first()!!
      moshiAdapter<T>(type).fromJson(this)
    }
  } catch (e: Exception) {
    // Only the Error level logs the whole throwable. Callers that are probing shapes pass Info or
    // Warning, so an expected mismatch does not show up as an error.
    if (level == LogLevel.Error) {
      Logger.error(e, LogCategory.General)
    } else {
      Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
    }
    null
  }

/* Try parsing as a single-level list of ErrorDto */
fun String.mapLocalizedErrorList(): List<ErrorDto>? {
  // takeIf returns null when no valid entry is left, so getLocalizedErrorList goes on to the next
  // shape.
  val parsed = runCatching { this.fromJsonOrNull<List<ErrorDto>>(level = LogLevel.Info) }.getOrNull()
  return parsed
    ?.filterValidErrors()
    ?.takeIf { it.isNotEmpty() }
}

/* Try parsing as a single ErrorDto object */
fun String.mapLocalizedError(): ErrorDto? {
  val parsed = runCatching { this.fromJsonOrNull<ErrorDto>(level = LogLevel.Info) }.getOrNull()
  // An object with invalid data is rejected here, so the next shape is tried.
  return parsed?.takeIf { !it.hasInvalidData() }
}

/* Try parsing as a nested one-level list of ErrorDto */
fun String.mapLocalizedErrorListList(): List<ErrorDto>? {
  // For example, [[{…}],[{…}]] is flattened into one list before it is filtered.
  val parsed = runCatching { this.fromJsonOrNull<List<List<ErrorDto>>>(level = LogLevel.Warning) }.getOrNull()
  return parsed
    ?.flatten()
    ?.filterValidErrors()
    ?.takeIf { it.isNotEmpty() }
}

/* Try parsing as a plain string error message */
fun String.mapPlainStringError(): ErrorDto? =
  runCatching {
    val parsed = this.fromJsonOrNull<String>(level = LogLevel.Info)
    // The body "\"Bad input\"" decodes to the string Bad input, which is wrapped as the error's
    // message.
    parsed?.let { ErrorDto(messageCamelCase = it) }
  }.getOrNull()

/**
 * Whether the device had no connection for this call (unknown host, refused connection, timeout).
 */
fun Throwable.isOfflineError(): Boolean = isDeviceOfflineError()

/**
 * Whether the servers answered that they are in emergency mode.
 */
fun Throwable.isInEmergencyMode(): Boolean = this is EmergencyModeErrorResult

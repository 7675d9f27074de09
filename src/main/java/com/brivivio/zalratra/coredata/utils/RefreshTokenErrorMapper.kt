package com.brivivio.zalratra.coredata.utils

import com.brivivio.zalratra.authenticationapi.domain.model.AuthenticationError
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ServerErrorDto
import com.brivivio.zalratra.coredata.model.code
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Extracts the code of the first error from this JSON string. Parses using Kotlinx or Moshi based on
 * whether the ServerErrorDto is Kotlinx-compatible. If the string is empty, parsing fails or no code
 * is found, returns General; otherwise returns the mapped error, or General if the code is unknown.
 */
fun String?.toRefreshTokenError(): AuthenticationError.RefreshTokenError {
    if (isNullOrEmpty()) return AuthenticationError.RefreshTokenError.General

    var errorCode: String? = null
    try {
        val level = LogLevel.Error
        // A decode failure is logged and becomes null, which ends in General.
        val serverError: ServerErrorDto? = try {
            if (typeOf<ServerErrorDto>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString(ServerErrorDto.serializer(), this)
            } else {
                // Gets the Type of ServerErrorDto from the anonymous subclass's generic superclass
                // for the Moshi adapter.
                val type = (object : TypeToken<ServerErrorDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<ServerErrorDto>(type).fromJson(this)
            }
        } catch (e: Exception) {
            if (level == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
            }
            null
        }
        // Only the first error's code is read. A missing list or an empty list leaves errorCode
        // null.
        errorCode = serverError?.errors?.firstOrNull()?.code
    } catch (e: Exception) {
        Logger.warning(
            message = "[toRefreshTokenError]::[exception: $e] JSON: $this",
            category = LogCategory.RefreshToken,
        )
    }

    // Empty codes and unrecognised codes both map to General, so the result is never null.
    return errorCode?.takeIf { it.isNotEmpty() }
        ?.let {
            AuthenticationError.RefreshTokenError.mapRefreshTokenErrorOrNull(it)
                ?: AuthenticationError.RefreshTokenError.General
        }
        ?: AuthenticationError.RefreshTokenError.General
}

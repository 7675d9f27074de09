/*
 * Builds a session from a bundled JSON asset and stores it. invoke reads the current session
 * first, and loadJsonFromAsset turns the asset into a UserSessionEntity through LoginResponseDto.
 * The merged entity is then handed to UserSessionRepository. A current session must exist before
 * the asset is read, and a failed read or parse ends the call with nothing stored.
 */
package com.brivivio.zalratra.qaimpl.domain.usecases

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.toUserSessionEntity
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset
import kotlin.reflect.typeOf

/**
 * Overwrites the stored session with one loaded from a bundled asset. The current refresh token
 * and login time are kept; the access token's expiry is the asset's.
 */
class RevokeAccessTokenUseCase(
    private val context: Context,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val userSessionRepository: UserSessionRepository,
) {
    suspend operator fun invoke() {
        // With no session this throws IllegalArgumentException carrying this message, before the
        // asset is opened.
        val currentUserSession =
            requireNotNull(getUserSessionUseCase()) { "crashed with null User session" }

        // Null means the asset could not be read or parsed; returning here leaves the stored
        // session unchanged.
        val entity = loadJsonFromAsset(context) ?: return

        // Only these two fields come from the live session. Every other field, including the
        // access token, comes from the asset.
        val updatedEntity =
            entity.copy(
                refreshToken = currentUserSession.refreshToken,
                loginTimestamp = currentUserSession.loginTimestamp,
            )
        Logger.warning("[Token] - [RevokeAccessTokenUseCase clicked]", LogCategory.RefreshToken)
        // Replaces the stored session with the merged entity in one call.
        userSessionRepository.setUserSession(updatedEntity)
    }

    private fun loadJsonFromAsset(context: Context): UserSessionEntity? {
        return try {
            // use closes the stream even when reading throws. The whole file is read into memory
            // and decoded as UTF-8.
            val jsonString =
                context.assets.open("user_session_mbpunchuser_tin.json").use { inputStream ->
                    inputStream
                        .readBytes()
                        .toString(Charset.forName("UTF-8"))
                }
            val severity = LogLevel.Error
            // Uses kotlinx serialization when the type supports it, Moshi otherwise.
            val response: Any? =
                try {
                    if (isKotlinXSerializableRecursive(typeOf<LoginResponseDto>())) {
                        KotlinxSerializerFactory.json.decodeFromString(LoginResponseDto.serializer(), jsonString)
                    } else {
                        // Reads LoginResponseDto back from the token's generic superclass to give
                        // Moshi a reflective Type. This works because LoginResponseTypeToken fixes
                        // the type argument in its own declaration.
                        val type: Type =
                            (LoginResponseTypeToken().javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments
                                .first()
                        moshiAdapter<LoginResponseDto>(type).fromJson(jsonString)
                    }
                } catch (throwable: Exception) {
                    if (severity == LogLevel.Error) {
                        Logger.error(throwable, LogCategory.General)
                    } else {
                        Logger.log(throwable.message ?: "JSON parsing failed", severity, LogCategory.General)
                    }
                    // A parse failure is logged and becomes null, so the function returns null
                    // instead of throwing.
                    null
                }
            (response as LoginResponseDto?)?.data?.toUserSessionEntity()
        } catch (e: Exception) {
            // Catches failures outside parsing, such as a missing asset or a failed read, and
            // returns null so that invoke stores nothing.
            Logger.warning("Error loading JSON from asset: ${e.message}", LogCategory.RefreshToken)
            null
        }
    }
}

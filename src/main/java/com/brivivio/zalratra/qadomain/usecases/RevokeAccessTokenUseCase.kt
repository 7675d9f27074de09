/*
 * Replaces the stored user session with one parsed from a bundled JSON asset, keeping only the
 * live refresh token, its expiration and login timestamp, and flagging it as a test session. The
 * current session is read first. The asset is then decoded through a Moshi adapter into a login
 * response DTO, mapped to a UserSession, merged and saved.
 */
package com.brivivio.zalratra.qadomain.usecases

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseNextGenDto
import com.brivivio.zalratra.coredata.model.nextgenapi.mapToUserSession
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.moshi.moshiAdapter
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.SetUserSessionUseCase
import java.lang.reflect.ParameterizedType
import java.nio.charset.Charset

class RevokeAccessTokenUseCase(
    private val context: Context,
    private val setUserSessionUseCase: SetUserSessionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase
) {

    suspend operator fun invoke() {
        // Both lookups throw IllegalArgumentException on null, so a missing stored session or an
        // unreadable asset aborts before anything is saved.
        val session = requireNotNull(getUserSessionUseCase()) { "crashed with null User session" }
        val refreshedSession = requireNotNull(loadJsonFromAsset(context)) { "crashed with null User session" }
        // Every field not listed here comes from the asset's mapped session.
        val updatedSession = refreshedSession.copy(
            refreshToken = session.refreshToken,
            refreshTokenExpiration = session.refreshTokenExpiration,
            loginTimestamp = session.loginTimestamp,
            isTestSession = true,
        )
        Logger.warning("[Token] - [RevokeAccessTokenUseCase clicked]", LogCategory.RefreshToken)
        setUserSessionUseCase(updatedSession)
    }

    private fun loadJsonFromAsset(context: Context): UserSession? {
        val inputStream = context.assets.open("user_session_mbpunchuser_tin.json")
        // The whole asset is read into one buffer sized by available() and decoded as UTF-8.
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        val json = String(buffer, Charset.forName("UTF-8"))
        val dto = try {
            // Resolve the generic type through a type token for the Moshi adapter
            val type = (object : TypeToken<LoginResponseNextGenDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            moshiAdapter<LoginResponseNextGenDto>(type).fromJson(json)
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }
        return dto?.data?.mapToUserSession()
    }
}

/*
 * Supplies OkHttp with one cookie holding the current session's identity key, rebuilt for every
 * request, and ignores cookies that servers set. Each request blocks on a read of the session from
 * UserSessionRepository.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.injector.UserSessionSingleton
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PctyImageLoadingCookieJar(
    private val userSessionRepository: UserSessionRepository,
) : CookieJar,
    UserSessionSingleton {
    /**
     * Server-set cookies are dropped, so the jar keeps no state between requests.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // runBlocking holds the OkHttp thread that calls loadForRequest until the repository
        // returns, and a missing session yields null.
        val pctyTidValue = runBlocking { userSessionRepository.getUserSession()?.identityKey }
        // The filter keeps the cookie only when the URL matches its domain and path, so other
        // hosts get an empty list, and with no session the value falls back to an empty string.
        return listOf(
            Cookie
                .Builder()
                .name(PctyTidCookieKey)
                .path("/")
                .domain("company.example")
                .value(pctyTidValue ?: "")
                .build(),
        ).filter { it.matches(url) }
    }

    companion object {
        /**
         * Name of the cookie carrying the user session's identity key.
         */
        const val PctyTidCookieKey = "pctytid"
    }
}

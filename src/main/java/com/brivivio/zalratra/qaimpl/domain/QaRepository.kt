/*
 * A contract for reading and writing a test-users flag and for revoking a given refresh token.
 */
package com.brivivio.zalratra.qaimpl.domain

interface QaRepository {
    suspend fun isTestUsersAvailable(): Boolean

    suspend fun setTestUsersAvailable(available: Boolean)

    suspend fun revokeRefreshToken(refreshToken: String): Result<Unit>
}

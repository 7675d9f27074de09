/*
 * Data-layer contract for the test-user availability flag and refresh-token revocation.
 */
package com.brivivio.zalratra.qadomain

interface QaRepository {
  suspend fun isTestUsersAvailable(): Boolean

  suspend fun setTestUsersAvailable(available: Boolean)

  suspend fun revokeRefreshToken(): Result<Unit>
}

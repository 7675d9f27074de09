/*
 * Stores the last known app version code and reads it back as a nullable Int.
 */
package com.brivivio.zalratra.coredata.repository

interface AppDataRepository {
    suspend fun setLastKnownAppVersionCode(appVersionCode: Int)

    suspend fun getLastKnownAppVersionCode(): Int?
}

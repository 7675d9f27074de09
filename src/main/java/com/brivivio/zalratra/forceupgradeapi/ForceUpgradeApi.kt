/*
 * Contract for marking that the app must be upgraded.
 */
package com.brivivio.zalratra.forceupgradeapi

interface ForceUpgradeApi {
    suspend fun setForceUpgradeNeeded()
}

/*
 * Declares the force-upgrade contract. Callers observe upgrade data and a needs-upgrade flag as
 * flows, run checks with an optional forced refresh, and reset app and OS alert data separately.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import com.brivivio.zalratra.forceupgradedata.model.ForceUpgradeData
import kotlinx.coroutines.flow.Flow

interface ForceUpgradeRepository {
    fun getForceUpgradeDataFlow(): Flow<ForceUpgradeData>
    fun getNeedsForceUpgradeFlow(): Flow<Boolean>
    fun updateForceUpgradeData(forceUpgradeData: ForceUpgradeData)
    suspend fun checkForceUpgrade(forceRefresh: Boolean)
    /**
     * The Result return lets a failed alert check reach the caller as a value.
     */
    suspend fun checkForceUpgradeAlertAndSave(
        forceRefresh: Boolean,
        isMockedDataEnabled: Boolean = false
    ): Result<ForceUpgradeAlertEntity>
    fun resetForceAppUpgradeAlertData()
    fun resetForceOsUpgradeAlertData()
    suspend fun setForceUpgradeNeeded()
}

/*
 * Declares reads and updates of the user info and workspace settings, plus a stored flag for a
 * settings callout. updateWorkspaceSettings takes both the original and the updated settings, so
 * callers must keep the settings they first loaded.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.UserInfo
import com.brivivio.zalratra.recognitionandrewards.domain.model.WorkspaceSettings

interface WorkspaceSettingsRepository {
    suspend fun getUserInfo(): Result<UserInfo>
    suspend fun getWorkspaceSettings(): Result<WorkspaceSettings>
    suspend fun updateWorkspaceSettings(
        originalSettings: WorkspaceSettings,
        updatedSettings: WorkspaceSettings
    ): Result<Unit>
    suspend fun getWorkspaceSettingsCalloutDismissed(): Boolean
    suspend fun setWorkspaceSettingsCalloutDismissed()
}

/*
 * Declares suspend operations to store feature toggles for an employee and to check whether a
 * given feature is enabled.
 */
package com.brivivio.zalratra.coredata.repository.login

import com.brivivio.zalratra.coredata.model.FeatureToggleType
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto

interface ToggleRepository {

    suspend fun storeToggles(employeeId: String, toggles: List<FeatureToggleResponseDto>?)

    suspend fun isFeatureEnabled(featureToggleType: FeatureToggleType): Boolean
}

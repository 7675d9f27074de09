/*
 * Defines a repository that stores toggles and reports whether a given feature toggle is on for an
 * employee.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.FeatureToggleType
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase

interface ToggleRepository : StoreTogglesUseCase {
    suspend fun isFeatureEnabled(employeeId: String, featureToggleType: FeatureToggleType): Boolean
}

/*
 * Declares a suspending check that says whether a given feature toggle is enabled.
 */
package com.brivivio.zalratra.coredata.usecases

import com.brivivio.zalratra.coredata.model.FeatureToggleType

interface IsToggleFeatureEnabledUseCase {
    suspend operator fun invoke(featureToggleType: FeatureToggleType): Boolean
}

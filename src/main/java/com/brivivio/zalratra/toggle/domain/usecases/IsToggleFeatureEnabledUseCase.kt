/*
 * Fun interface whose lambda supplies isFeatureEnabled; calling the object with invoke syntax runs
 * that same check.
 */
package com.brivivio.zalratra.toggle.domain.usecases

import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType

public fun interface IsToggleFeatureEnabledUseCase {
    public operator fun invoke(type: FeatureToggleType): Boolean = isFeatureEnabled(type)

    public fun isFeatureEnabled(type: FeatureToggleType): Boolean
}

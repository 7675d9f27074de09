/*
 * Combines the toggle-storing use case and the enabled-check use case into one repository
 * contract.
 */
package com.brivivio.zalratra.toggle.domain.repository

import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase

public interface ToggleRepository : StoreTogglesUseCase, IsToggleFeatureEnabledUseCase

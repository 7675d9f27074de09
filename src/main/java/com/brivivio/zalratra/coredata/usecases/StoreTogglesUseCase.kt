/*
 * Contract for persisting feature toggle responses from the API, suspending until stored.
 */
package com.brivivio.zalratra.coredata.usecases

import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto

interface StoreTogglesUseCase {
    suspend fun storeToggles(toggles: List<FeatureToggleResponseDto>)
}

/*
 * Exposes company features as a StateFlow whose value may be null, so every reader must handle
 * that case.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.schedulingimpl.domain.model.companyfeatures.CompanyFeatures
import kotlinx.coroutines.flow.StateFlow

interface GetCompanyFeaturesUseCase {
    val companyFeatures: StateFlow<CompanyFeatures?>
}

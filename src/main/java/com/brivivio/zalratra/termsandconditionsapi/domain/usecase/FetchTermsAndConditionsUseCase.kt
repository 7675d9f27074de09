/*
 * Suspending use case that returns terms content wrapped in Result, so callers check success or
 * failure on the returned value.
 */
package com.brivivio.zalratra.termsandconditionsapi.domain.usecase

import com.brivivio.zalratra.coredomain.model.CommonContentData

interface FetchTermsAndConditionsUseCase {
    suspend operator fun invoke(): Result<CommonContentData>
}

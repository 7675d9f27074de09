/*
 * Domain entry point that asks for a review, tagged with the origin that triggered it.
 */
package com.brivivio.zalratra.inappreview.domain.usecase

import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin

interface RequestInAppReviewUseCase {
    suspend operator fun invoke(origin: InAppReviewOrigin)
}

/*
 * Declares rejecting a W2 tax prompt per entrypoint, reporting success or failure as a Result.
 */
package com.brivivio.zalratra.w2api.data

import com.brivivio.zalratra.w2api.domain.W2Entrypoint

interface W2Repository {
    suspend fun rejectTaxPrompt(w2Entrypoint: W2Entrypoint): Result<Unit>
}

/*
 * Reports dismissed W2 prompts to the API, sending every banner dismissal but only the first
 * successful import-prompt dismissal. A flag on the instance records that success, and later
 * import-prompt calls return success without making a request.
 */
package com.brivivio.zalratra.w2impl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.w2api.data.W2Repository
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
import com.brivivio.zalratra.w2impl.data.dto.RejectTaxPromptRequestDto
import com.brivivio.zalratra.w2impl.data.remote.W2Api

internal class W2RepositoryImpl(private val api: W2Api) : W2Repository {
    private var isImportPromptAlreadyRejected = false
    override suspend fun rejectTaxPrompt(w2Entrypoint: W2Entrypoint): Result<Unit> {
        // The import prompt is only reported once; the banner is reported every time
        val shouldCallApi =
            (w2Entrypoint == W2Entrypoint.ImportPrompt && !isImportPromptAlreadyRejected) ||
                    w2Entrypoint == W2Entrypoint.Banner
        return if (shouldCallApi) {
            apiCall { api.rejectTaxPrompt(RejectTaxPromptRequestDto(w2Entrypoint.value)) }
                .also {
                    if (it.isSuccess) {
                        // A successful banner call resets the flag, so the next import prompt is
                        // sent again; a failed call leaves the flag unchanged.
                        isImportPromptAlreadyRejected = w2Entrypoint == W2Entrypoint.ImportPrompt
                    }
                }
        } else {
            Result.success(Unit)
        }
    }
}

/*
 * Contract exposing the current company code as a Flow of strings.
 */
package com.brivivio.zalratra.coredata.usecases

import kotlinx.coroutines.flow.Flow

interface GetCurrentCompanyCodeFlowUseCase {
    fun getCompanyCodeFlow(): Flow<String>
}

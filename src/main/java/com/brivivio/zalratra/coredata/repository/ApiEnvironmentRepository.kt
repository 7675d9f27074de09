/*
 * Contract for reading, listing and switching the backend API environment, with a flow of the
 * environments switched to.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import kotlinx.coroutines.flow.Flow

interface ApiEnvironmentRepository {

    val selectedApiEnvironment: ApiEnvironment

    suspend fun changeApiEnvironment(apiEnvironment: ApiEnvironment)

    val apiEnvironmentList: List<ApiEnvironment>

    val onChangeApiEnvironmentEvent: Flow<ApiEnvironment>
}

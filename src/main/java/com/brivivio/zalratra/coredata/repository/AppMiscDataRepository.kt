/*
 * Contract for loading AppMiscDataDto, with success or failure given back as a Kotlin Result.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.AppMiscDataDto

interface AppMiscDataRepository {

    suspend fun getMiscData(): Result<AppMiscDataDto>
}

/*
 * Suspending search over team members by a query string that returns one Page inside a Result,
 * where the nextPageToken argument may be null.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.repository

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.Page
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordMyTeamMember

interface SingleEmployeeRecordTeamRepository {

    suspend fun searchMyTeam(
        query: String,
        nextPageToken: String?,
    ): Result<Page<SingleEmployeeRecordMyTeamMember>>
}

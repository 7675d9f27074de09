/*
 * Searches the signed-in user's team by a text query, one page at a time. The session is read
 * first, and the request is built from its company code, its employee id and the query. The API is
 * then called with the caller's page token. The response's next token and body become a Page of
 * domain members, and members whose mapping yields null are dropped. A missing session or a
 * missing body gives a failed Result instead of a page.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.repository

import com.brivivio.zalratra.coredata.api.nextTokenOrNull
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.createPersonSearchRequest
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.toDomain
import com.brivivio.zalratra.singleemployeerecordimpl.data.remote.SingleEmployeeRecordApi
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.Page
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordMyTeamMember
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordTeamRepository
import retrofit2.Response

class SingleEmployeeRecordTeamRepositoryImpl(
    getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val api: SingleEmployeeRecordApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : SingleEmployeeRecordTeamRepository {

    private val imageBaseUrl = getSelectedApiEnvironmentUseCase.getImageBaseUrl()

    override suspend fun searchMyTeam(
        query: String,
        nextPageToken: String?,
    ): Result<Page<SingleEmployeeRecordMyTeamMember>> {
        // Checked before any network call, so a missing session never reaches the API.
        val userSession = getUserSessionUseCase()
            ?: return Result.failure(UserSessionNotFoundException())
        val request = createPersonSearchRequest(userSession.companyCode, userSession.employeeId, query)
        return apiCall {
            api.searchMyTeam(
                request = request,
                nextToken = nextPageToken
            )
        }.map { paginatedResponse ->
            val nextToken = paginatedResponse.nextTokenOrNull
            // Because getBodyOrElse is inline, this return leaves searchMyTeam itself with the
            // failure and skips building the page.
            val members = paginatedResponse
                .getBodyOrElse { return Result.failure(it) }
                .mapNotNull { it.toDomain(userSession.companyCode, imageBaseUrl) }
            Page(members, nextToken)
        }
    }

    /**
     * Must stay inline so the caller's lambda can return non-locally from the enclosing function.
     */
    private inline fun <T> Response<T>.getBodyOrElse(onFailure: (Throwable) -> T): T =
        body() ?: onFailure(ApiDataException(message = "Response body is missing."))
}

package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.content.Context
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.recognitionandrewards.data.dto.RefineAIAssistRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.UserContext
import com.brivivio.zalratra.recognitionandrewards.domain.model.EmployeeDetail
import com.brivivio.zalratra.recognitionandrewards.domain.model.GivenAndReceivedModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RefineAIAssistOption
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository

class RecognitionRepositoryImpl(
    private val context: Context,
    private val recognitionApi: RecognitionApi,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {
    override suspend fun getEmployeeDetail(
        companyId: String,
        employeeId: String,
    ): Result<EmployeeDetail> = apiCall {
        recognitionApi.getEmployeeDetail(
            companyId = companyId,
            employeeId = employeeId
        )
    }.onFailure {
        logApiWarning(
            humanReadableMessage = "Failed to get employee for recipient ($employeeId): $it",
            methodName = "getEmployeeDetail"
        )
    }.map {
        it.toDomain()
    }

    override suspend fun refineAIAssist(
        originalMessage: String,
        option: RefineAIAssistOption
    ): Result<String> = apiCall {
        // The request wraps the single message in a list, and only the first generated message is
        // read back. first() throws if the response list is empty.
        recognitionApi.refineAssistGpt(
            request = listOf(
                RefineAIAssistRequestDto(
                    message = originalMessage,
                    recognitionChangeType = option.id
                )
            )
        ).first().generatedMessage
    }.onFailure {
        logApiWarning(
            humanReadableMessage = "Failed to refine recognition text: $it",
            methodName = "refineAiAssist"
        )
    }

    /**
     * A null filter list sends no filter query. An empty list still builds a
     * RecognitionFilterQuery.
     */
    override suspend fun getGivenAndReceived(filters: List<RecognitionFilter>?): Result<GivenAndReceivedModel> = apiCall {
        recognitionApi.fetchGivenAndReceived(
            companyId = currentCompanyCodeProvider.requireCompanyCode(),
            filters = filters?.let { RecognitionFilterQuery(filters = it) }?.toApiQuery()
        ).toDomain()
    }.onFailure {
        logApiWarning(
            humanReadableMessage = "Failed to fetch given and received: $it",
            methodName = "getGivenAndReceived"
        )
    }

    /**
     * The limit is passed as the page size (take), the context is fixed to the user, and only the
     * page items are returned.
     */
    override suspend fun getTopLeaderboard(
        filters: List<RecognitionFilter>?,
        limit: Int,
        sort: LeaderboardSortType,
        imageBaseUrl: String,
    ): Result<List<LeaderboardModel>> =
        getLeaderboard(
            query = filters?.let { RecognitionFilterQuery(filters = it) },
            sort = sort,
            take = limit,
            imageBaseUrl = imageBaseUrl,
            context = UserContext.User
        ).onFailure {
            logApiWarning(
                humanReadableMessage = "Failed to load top leaderboard: $it",
                methodName = "getTopLeaderboard"
            )
        }.map {
            it.items
        }

    companion object
}

package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.content.Context
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.UserContext
import com.brivivio.zalratra.recognitionandrewards.domain.model.CelebrationsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardListModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletListState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.flow.Flow

class RecognitionRepositoryImpl(
    val context: Context,
    private val recognitionApi: RecognitionApi,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    override val getWallets: Flow<WalletListState>,
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    override suspend fun getLeaderboard(
        filters: List<RecognitionFilter>?,
        limit: Int,
        sort: LeaderboardSortType?,
        imageBaseUrl: String?,
        nextPageToken: String?
    ): Result<LeaderboardListModel> {
        // Null filters mean no filter query. An empty list still builds one.
        val filterQuery = filters?.let { RecognitionFilterQuery(it) }
        val getLeaderboard = getLeaderboard(filterQuery, sort, limit, imageBaseUrl, UserContext.None, nextPageToken)

        getLeaderboard.exceptionOrNull()?.let {
            logApiWarning(humanReadableMessage = "Failed to fetch leaderboard: $it", methodName = "getLeaderboard")
        }

        return getLeaderboard
    }

    override suspend fun getRecentCelebrations(
        nextPageToken: String?,
        limit: Int,
        query: RecognitionFilterQuery?,
    ): Result<CelebrationsHolder> {
        // Always appended last. A filter query that renders to text goes in front, separated by
        // one space; otherwise this clause is the whole query.
        val celebrationsQuery = "programType in (Birthday,Anniversary)"
        val queryPart = query?.toApiQuery()?.let { "$it " } ?: ""
        val queryValue = "$queryPart$celebrationsQuery"

        // The image base URL is passed as null here, unlike the leaderboard path, which forwards
        // its caller's value.
        val getRecentCelebrations = apiCall {
            recognitionApi.fetchRecognitions(
                companyCode = currentCompanyCodeProvider.requireCompanyCode(),
                query = queryValue,
                limit = limit,
                nextToken = nextPageToken,
                imageBaseUrl = null,
            )
        }.map { response ->
            CelebrationsHolder(
                recognitions = response.body()
                    .orEmpty()
                    .fillAttachmentUrls()
                    .fillBadgeUrls()
                    .reportUnexpectedS3Image()
                    .map { mapRecognitionToDomain(it) },
                nextToken = response.headers()["X-Pcty-Next-Token"],
            )
        }

        // Failures are only logged. The Result goes back to the caller unchanged, so errors are
        // never thrown from here.
        getRecentCelebrations.exceptionOrNull()?.let {
            logApiWarning(humanReadableMessage = "Failed to load celebrations: $it", methodName = "getRecentCelebrations")
        }

        return getRecentCelebrations
    }

    companion object
}

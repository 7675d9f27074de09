/*
 * Declares the data contract for recognitions and rewards: the feed, recognition detail,
 * celebrations, leaderboards, employee and reaction info, wallets and transfers, uploads,
 * moderation, company configuration, payouts, AI message refinement and recommendations. It
 * extends CommentsRepository and ReactionOperationsRepository, so one implementation must also
 * provide those operations. Several suspend calls return only Result<Unit> or Unit, while the
 * matching data is exposed as Flow or StateFlow properties that callers collect.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import android.net.Uri
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.SubmitRecognitionRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.repository.ReactionOperationsRepository
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterQuery
import com.brivivio.zalratra.recognitionandrewards.domain.model.CelebrationsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.CompanyConfiguration
import com.brivivio.zalratra.recognitionandrewards.domain.model.EmployeeDetail
import com.brivivio.zalratra.recognitionandrewards.domain.model.GivenAndReceivedModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardListModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RefineAIAssistOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletListState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface RecognitionRepository : CommentsRepository, ReactionOperationsRepository {
    /**
     * This is the only member that yields a RecognitionsHolder, because refreshRecognitions,
     * refreshRecognitionsIfNeeded and invalidateRecognitions return no items themselves.
     */
    val recognitions: Flow<RecognitionsHolder>
    val recommendations: Flow<List<RecommendationModel>>

    /**
     * Being a StateFlow, it always holds a current value. setLeaderboardSortType is its setter,
     * yet getLeaderboard and getTopLeaderboard still take sort as an explicit argument, so callers
     * must pass it themselves.
     */
    val leaderboardSortType: StateFlow<LeaderboardSortType>
    fun setLeaderboardSortType(sortType: LeaderboardSortType)

    /**
     * When loadMore is omitted it is false, and the Result tells only whether the load succeeded
     * or failed.
     */
    suspend fun refreshRecognitions(query: RecognitionFilterQuery, loadMore: Boolean = false): Result<Unit>
    /**
     * Returns Unit rather than Result, so a failure is not reported to the caller through the
     * return value.
     */
    suspend fun refreshRecognitionsIfNeeded(query: RecognitionFilterQuery)
    suspend fun invalidateRecognitions()

    /**
     * Chooses how fetchRecognitionDetail gets its data, and three modes are declared.
     */
    enum class FetchMode { Cache, RefreshRecognition, RefreshAll }

    suspend fun fetchRecognitionDetail(recognitionId: String, fetchMode: FetchMode): Result<RecognitionModel>

    /**
     * Get a paginated list of celebrations
     */
    suspend fun getRecentCelebrations(
        nextPageToken: String?,
        limit: Int,
        query: RecognitionFilterQuery? = null
    ): Result<CelebrationsHolder>

    /**
     * Each emission is a Result, so collectors must handle a failure value as well as a list;
     * null until the configuration has been fetched.
     */
    val companyConfiguration: Flow<Result<List<CompanyConfiguration>>?>

    /**
     * Submit a celebration or recognition request to the server
     * @param request The recognition request to submit
     * @return Result containing the created recognition or an error
     */
    suspend fun submitRecognition(
        request: SubmitRecognitionRequestDto,
        companyId: String
    ): Result<RecognitionDto>

    /**
     * A null nextPageToken asks for the first page. Callers supply imageBaseUrl on every call.
     */
    suspend fun getLeaderboard(
        filters: List<RecognitionFilter>,
        limit: Int,
        sort: LeaderboardSortType,
        imageBaseUrl: String,
        nextPageToken: String?
    ): Result<LeaderboardListModel>

    /**
     * Get the top leaderboard entries
     * @param filters List of filters to apply
     * @param limit Maximum number of leaderboard entries to return
     * @return Result containing a list of leaderboard entries or an error
     */
    suspend fun getTopLeaderboard(
        filters: List<RecognitionFilter>,
        limit: Int,
        sort: LeaderboardSortType,
        imageBaseUrl: String
    ): Result<List<LeaderboardModel>>


    suspend fun getEmployeeDetail(companyId: String, employeeId: String): Result<EmployeeDetail>

    /**
     * Unlike most fetch methods here, it returns the model directly instead of a Result, and
     * companyId may be null.
     */
    suspend fun getReactionOriginatorInfo(
        employeeId: String,
        companyId: String?,
        nickname: String
    ): ReactionOriginatorItemModel

    suspend fun getGivenAndReceived(
        filters: List<RecognitionFilter>
    ): Result<GivenAndReceivedModel>

    // Rewards specific operations
    val getWallets: Flow<WalletListState>

    /**
     * Suspends and returns the wallet state directly, whereas fetchWalletsAsynchronous does not
     * suspend and returns nothing, and cancelWalletsAsynchronousFetch is its counterpart.
     */
    suspend fun fetchWallets(): WalletListState

    fun fetchWalletsAsynchronous()

    fun cancelWalletsAsynchronousFetch()

    /**
     * Transfer state is kept per WalletType, so the same walletType must be used with
     * hasMoreWalletTransfersToFetch, fetchFirstWalletTransfers and fetchMoreWalletTransfers.
     */
    fun getWalletTransferState(walletType: WalletType): Flow<WalletTransfersState>

    fun hasMoreWalletTransfersToFetch(walletType: WalletType): Boolean

    /**
     * Returns Unit, as fetchMoreWalletTransfers does, so the transfers are read from
     * getWalletTransferState. hasMoreWalletTransfersToFetch is synchronous, so it can be checked
     * before asking for more.
     */
    suspend fun fetchFirstWalletTransfers(walletType: WalletType)

    suspend fun fetchMoreWalletTransfers(walletType: WalletType)

    // File upload methods
    suspend fun uploadFile(file: ByteArray, fileName: String, fileType: String): Result<FileUploadResult>

    suspend fun uploadImageAttachment(uri: Uri): Result<String>

    suspend fun uploadVideoAttachment(uri: Uri): Result<String>

    suspend fun removeAttachments(recognitionId: String): Result<Unit>

    suspend fun reportRecognition(recognitionLink: RecognitionLink, reportReasonText: String): Result<Unit>

    suspend fun unreportRecognition(recognitionLink: RecognitionLink): Result<Unit>

    suspend fun deleteRecognition(recognitionLink: RecognitionLink): Result<Unit>

    /**
     * Returns the configuration directly, while companyConfiguration exposes it as a stream of
     * nullable Results.
     */
    suspend fun fetchCompanyConfiguration(): Result<List<CompanyConfiguration>>

    suspend fun redeemReward(
        amount: Money,
        bankAccountId: String
    ): Result<Unit>

    /**
     * These three calls take no arguments, do not suspend and return nothing.
     */
    fun setBoostTransactionFlag()
    fun setRedeemTransactionFlag()
    fun resetPendingTransactionFlags()

    suspend fun refineAIAssist(originalMessage: String, option: RefineAIAssistOption): Result<String>

    class InvalidFileSizeException : RuntimeException()

    /**
     * Extends IOException, so a catch for IOException also catches it, whereas
     * InvalidFileSizeException above is an unchecked RuntimeException.
     */
    class InsufficientDiskSpaceException : IOException()

    /**
     * Returns Result<Unit>, so the RecommendationModel lists are read from the recommendations
     * flow, and dismissRecommendation takes one of those models.
     */
    suspend fun fetchRecommendations(): Result<Unit>
    suspend fun dismissRecommendation(recommendation: RecommendationModel): Result<Unit>
}

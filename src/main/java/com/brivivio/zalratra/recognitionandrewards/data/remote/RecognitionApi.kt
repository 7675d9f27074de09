/*
 * Declares the Retrofit HTTP interface for recognitions, comments, badges, reactions, settings,
 * leaderboards, wallets, media uploads and gift cards. Retrofit turns each suspend method into one
 * request, filling {placeholders} from @Path arguments, appending @Query arguments to the URL and
 * serializing @Body objects through its converter. Each method also carries an @Endpoint
 * annotation naming its auth scheme, base URL and retry policy, and each passes a LogCategory as
 * an OkHttp request tag, defaulting to Rnr. Methods returning Response<...> hand callers the
 * status and headers for paging, while methods returning a bare DTO or Unit throw on a non-2xx
 * status, as Retrofit suspend calls do.
 */
package com.brivivio.zalratra.recognitionandrewards.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.recognitionandrewards.data.dto.AddCommentDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.AddCommentRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.CommentDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.EmployeeDetailResponseDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.FileUploadUrlRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.FileUploadUrlResponseDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.GiftCardBrandImageDataDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.GiftCardCatalogDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.GiftCardOrderDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.GiftCardRedemptionRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.GivenAndReceivedDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.LeaderboardDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionBadgeDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDetailPatchDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RedeemValueDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RefineAIAssistRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RefineAIAssistResponseDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RelationshipsConfigurationDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.SubmitRecognitionRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.UserInfoDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.VideoStatusDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.WorkspaceSettingsDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.WalletDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.WalletTransferDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.WalletTypeDto
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * Kotlin default arguments declared here are filled in before Retrofit's proxy sees the call, so
 * defaults such as fields or filter are sent to the server unless the caller overrides them.
 */
interface RecognitionApi : LegacyApi {

    /**
     * Pages through a company's recognitions by token: the first call passes nextPageToken as
     * null, which Retrofit leaves out of the query, and later calls pass the token from the
     * previous page. Limit defaults to RECOGNITIONS_LIMIT, so a call without it asks for 25 items.
     * The query keys Limit and NextToken are capitalised here, while fetchComments uses lower-case
     * limit and nextToken, so copying arguments between the two calls needs care.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @TracedRequest(parentTrace = "rnr_fetch_recognitions")
    @GET("recognition/v4/companies/{companyId}/recognitions")
    suspend fun fetchRecognitions(
        @Path("companyId") companyId: String,
        @Query("filter") filter: String,
        @Query("Limit") limit: Int = RECOGNITIONS_LIMIT,
        @Query("NextToken") nextPageToken: String?, // next-page token provided in a previous API call to return the next page
        @Query("include") include: String?,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): Response<List<RecognitionDto>>

    /**
     * Reads one recognition on the v2 path; include is required here, unlike the nullable include
     * of fetchRecognitions. This path string equals RECOGNITION_DETAIL, which
     * patchRecognitionDetail writes to, so the two must change together.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/companies/{companyId}/recognitions/{recognitionId}")
    suspend fun fetchRecognitionDetail(
        @Path("companyId") companyId: String,
        @Path("recognitionId") recognitionId: String,
        @Query("include") include: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): RecognitionDto

    /**
     * Loads a page of top-level comments, or replies when parentCommentId is set; a null
     * parentCommentId or nextToken is dropped from the query by Retrofit. lastDate is typed as a
     * non-null String, so a value is sent on each call, and fields defaults to "default,links".
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/recognitions/{recognitionId}/comments")
    suspend fun fetchComments(
        @Path("recognitionId") recognitionId: String,
        @Query("lastDate") lastDate: String, //optional parameter which represents the creation date of previous object from previous page
        @Query("limit") limit: Int,
        @Query("nextToken") nextToken: String?, // optional parameter which indicates that data should be fetched from next page
        @Query("fields") fields: String = "default,links",
        @Query("parentCommentId") parentCommentId: String?, //optional parameter for fetching replies, if we don’t provide it, then it means that we want to fetch top level comments and not replies
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): Response<List<CommentDto>>

    /**
     * Posts a new comment or reply built from AddCommentRequestDto; fields defaults to
     * "commentId,links" and the created comment comes back as AddCommentDto. It is declared with
     * the WriteOnlyOnce retry policy.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("recognition/v2/recognitions/{recognitionId}/comments")
    suspend fun addComment(
        @Path("recognitionId") recognitionId: String,
        @Query("fields") fields: String = "commentId,links",
        @Body requestBody: AddCommentRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Rnr
    ): AddCommentDto

    /**
     * Fetches the badges of a company set with an explicit field list; fetchAwardableBadges hits
     * the same path with its own copy of that list, so editing one list does not change the other.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @TracedRequest(parentTrace = "rnr_badges_prefetching")
    @GET("recognition/v2/relationships/{companySetId}/badges")
    suspend fun fetchBadges(
        @Path("companySetId") companySetId: String,
        @Query("fields") query: String = "id,companyId,type,name,description,status,imageGuid,backgroundColor,imageUrl,programType,usageCount",
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<RecognitionBadgeDto>

    /**
     * Same request as fetchBadges plus a filter that defaults to "isAwardable eq true"; for
     * companySetId "set1" Retrofit sends GET recognition/v2/relationships/set1/badges with fields
     * and the URL-encoded filter text in the query.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/relationships/{companySetId}/badges")
    suspend fun fetchAwardableBadges(
        @Path("companySetId") companySetId: String,
        @Query("fields") query: String = "id,companyId,type,name,description,status,imageGuid,backgroundColor,imageUrl,programType,usageCount",
        @Query("filter") filter: String = "isAwardable eq true",
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<RecognitionBadgeDto>

    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/relationships/{relationshipId}/configuration")
    suspend fun fetchRelationshipsConfiguration(
        @Path("relationshipId") relationshipCompanyId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<RelationshipsConfigurationDto>

    /**
     * Reads the employee's settings on the same path that USER_SETTINGS_PATH holds, written out
     * here as a literal.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/companies/{companyId}/employees/{employeeId}/settings")
    suspend fun fetchUserSettings(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): WorkspaceSettingsDto

    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @PATCH(USER_SETTINGS_PATH)
    @Headers("content-type:application/json-patch+json")
    suspend fun patchWorkspaceSettings(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body requestBody: RequestBody,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )

    /**
     * Sends the list of RecognitionDetailPatchDto through the converter as one array body to
     * RECOGNITION_DETAIL; unlike patchWorkspaceSettings, no content-type header is declared here.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PATCH(RECOGNITION_DETAIL)
    suspend fun patchRecognitionDetail(
        @Path("companyId") companyId: String,
        @Path("recognitionId") recognitionId: String,
        @Body patches: List<RecognitionDetailPatchDto>,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )

    /**
     * Traced under the parent name rnr_fetch_filters rather than a name matching the method.
     */
    @TracedRequest(parentTrace = "rnr_fetch_filters")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/companies/{companyId}/userInfo")
    suspend fun fetchUserInfo(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): UserInfoDto

    /**
     * Creates a recognition from SubmitRecognitionRequestDto and returns the server's
     * RecognitionDto, the same type fetchRecognitionDetail returns; declared with WriteOnlyOnce.
     */
    @TracedRequest(parentTrace = "rnr_submit_recognition")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("recognition/v2/companies/{companyId}/recognitions")
    suspend fun submitRecognition(
        @Path("companyId") companyId: String,
        @Body request: SubmitRecognitionRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): RecognitionDto

    /**
     * Posts a list of RefineAIAssistRequestDto to a DataScience path on the gateway base URL and
     * receives a list of RefineAIAssistResponseDto back.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @POST("DataScience/refine_assist_gpt/post/")
    suspend fun refineAssistGpt(
        @Body requestBody: List<RefineAIAssistRequestDto>,
        @Tag logCategory: LogCategory = LogCategory.Rnr
    ): List<RefineAIAssistResponseDto>

    /**
     * Reads an employee record from a CoreHR path on the same gateway base URL, outside the
     * recognition paths used by the other calls.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("CoreHR/v1/companies/{companyId}/assignments/{employeeId}/employeeShared")
    suspend fun getEmployeeDetail(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): EmployeeDetailResponseDto

    /**
     * Fetches given and received totals from the v3 statistics summary; a null filter is left out
     * of the query.
     */
    @TracedRequest(parentTrace = "rnr_fetch_statistics_summary")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v3/companies/{companyId}/statisticsSummary")
    suspend fun fetchGivenAndReceived(
        @Path("companyId") companyId: String,
        @Query("filter") filter: String?,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): GivenAndReceivedDto

    /**
     * Pages leaderboard entries by token; sort and context are not Strings, so Retrofit turns them
     * into query text through the converter's string conversion or toString, and each nullable
     * argument left null is omitted. limit has no default, so every call must pass a page size,
     * while nextPageToken defaults to null for the first page.
     */
    @TracedRequest(parentTrace = "rnr_fetch_leaders")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/companies/{companyId}/leaders")
    suspend fun fetchLeaderboard(
        @Path("companyId") companyId: String,
        @Query("sort") sort: LeaderboardSortType?,
        @Query("filter") filter: String?,
        @Query("NextToken") nextPageToken: String? = null, // next-page token provided in a previous API call to return the next page
        @Query("Limit") limit: Int,
        @Query("context")  userContext: UserContext?,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): Response<List<LeaderboardDto>>

    /**
     * Lists every wallet of one employee, whereas getCompanyWallet returns a single company wallet
     * chosen by type.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/companies/{companyId}/employees/{employeeId}/wallets")
    suspend fun getUserWallets(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<WalletDto>

    /**
     * walletType defaults to WalletTypeDto.Fund, so a call with only companyId requests the Fund
     * wallet; the enum reaches the path through the converter's string conversion or toString.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/companies/{companyId}/wallets/{walletType}")
    suspend fun getCompanyWallet(
        @Path("companyId") companyId: String,
        @Path("walletType") walletType: WalletTypeDto = WalletTypeDto.Fund,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): WalletDto

    /**
     * Offset paging on the v4 path: with limit 20 and offset 40 the first 40 matches are skipped
     * and up to 20 more come back, so the caller advances offset by limit for each page. Returning
     * Response lets the caller read the total-count header along with the body; filter is
     * required.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v4/companies/{companyId}/employees/{employeeId}/wallets/{walletType}/transfers")
    suspend fun getWalletTransfers(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("walletType") walletType: WalletTypeDto,
        @Query("includeTotalCount") includeTotalCount: Boolean = true, // Response header will contain the total number of all objects that match provided filter criteria.
        @Query("limit") limit: Int,  // Defines the maximum number of objects to return.
        @Query("offset") offset: Int, // Indicates how many objects should be skipped from the beginning of the result set.
        @Query("filter") filter: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): Response<List<WalletTransferDto>>

    /**
     * Posts a redemption transfer for one employee from RedeemValueDto; it returns Unit, so
     * success carries no data and failure surfaces as an exception. It shares the
     * WriteWithIdempotency policy with createOrder.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteWithIdempotency)
    @POST("recognition/v2/companies/{companyId}/employees/{employeeId}/wallets/redemption/transfers")
    suspend fun redeemReward(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body requestBody: RedeemValueDto,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )

    /**
     * Multipart upload of one image part into fileGroup for the company; the caller builds the
     * part with its own form name, file name and media type.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @Multipart
    @POST("recognition/v2/companies/{companyId}/files/{fileGroup}")
    suspend fun uploadImageFile(
        @Path("companyId") companyId: String,
        @Path("fileGroup") fileGroup: String,
        @Part file: MultipartBody.Part,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): String // returns fileGuid

    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("recognition/v2/recognitions/{recognitionId}/reactions/{base64ReactionId}")
    suspend fun addRecognitionReaction(
        @Path("recognitionId") recognitionId: String,
        @Path("base64ReactionId") base64ReactionId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )
    /**
     * Comment-level form of addRecognitionReaction: the commentId segment sits between the
     * recognition and the reaction, and base64ReactionId is encoded the same way.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("recognition/v2/recognitions/{recognitionId}/comments/{commentId}/reactions/{base64ReactionId}")
    suspend fun addCommentReaction(
        @Path("recognitionId") recognitionId: String,
        @Path("commentId") commentId: String,
        @Path("base64ReactionId") base64ReactionId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )

    /**
     * Removes a recognition reaction with DELETE on the path addRecognitionReaction PUTs to; there
     * is no body and no result.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @DELETE("recognition/v2/recognitions/{recognitionId}/reactions/{base64ReactionId}")
    suspend fun removeRecognitionReaction(
        @Path("recognitionId") recognitionId: String,
        @Path("base64ReactionId") base64ReactionId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )
    /**
     * Comment-level counterpart of removeRecognitionReaction, mirroring the path of
     * addCommentReaction.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @DELETE("recognition/v2/recognitions/{recognitionId}/comments/{commentId}/reactions/{base64ReactionId}")
    suspend fun removeCommentReaction(
        @Path("recognitionId") recognitionId: String,
        @Path("commentId") commentId: String,
        @Path("base64ReactionId") base64ReactionId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )

    // region: VIDEOS

    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @POST("community/v1/activity/files/{fileGroup}/uploadAccessRequests")
    suspend fun createFileUploadUrl(
        @Path("fileGroup") fileGroup: String,
        @Body requestBody: FileUploadUrlRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): FileUploadUrlResponseDto

    @Endpoint(auth = Auth.MobileServices, baseUrl = BaseUrl.Empty, retry = RetryPolicy.WriteOnlyOnce)
    @Multipart
    @POST
    suspend fun uploadVideoFile(
        @Url url: String,
        @Part parts: List<@JvmSuppressWildcards MultipartBody.Part>,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    )

    @Endpoint(auth = Auth.None, baseUrl = BaseUrl.Empty, retry = RetryPolicy.Write)
    @POST
    suspend fun getVideoUploadStatus(
        @Url url: String,
        @Query("cloudKey") key: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): VideoStatusDto
    // endregion VIDEOS

    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/companies/{companyId}/giftCards")
    suspend fun fetchCatalog(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<GiftCardCatalogDto>

    /**
     * Reads image data for one gift-card brand by brandKey; unlike fetchCatalog, this path carries
     * no company id.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/giftCardBrands/{brandKey}")
    suspend fun fetchBrand(
        @Path("brandKey") brandKey: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): GiftCardBrandImageDataDto

    /**
     * Creates a gift-card order for an employee from GiftCardRedemptionRequestDto and returns the
     * order; fetchOrder reads an order back by externalRefId.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteWithIdempotency)
    @POST("/recognition/v2/companies/{companyId}/employees/{employeeId}/giftCards")
    suspend fun createOrder(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body requestBody: GiftCardRedemptionRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): GiftCardOrderDto

    /**
     * Reads one gift-card order under the employee's giftCards collection, keyed by externalRefId.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("recognition/v2/companies/{companyId}/employees/{employeeId}/giftCards/{externalRefId}")
    suspend fun fetchOrder(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("externalRefId") externalRefId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): GiftCardOrderDto

    companion object Paths {
        /**
         * Used only by patchRecognitionDetail here, while fetchRecognitionDetail spells out the
         * same path as a literal.
         */
        @Deprecated("Retry and auth must be declared via @Endpoint.")
        const val RECOGNITION_DETAIL = "recognition/v2/companies/{companyId}/recognitions/{recognitionId}"

        /**
         * Used by patchWorkspaceSettings, while fetchUserSettings repeats the same path as a
         * literal, so both copies must stay identical.
         */
        @Deprecated("Retry and auth must be declared via @Endpoint.")
        const val USER_SETTINGS_PATH = "recognition/v2/companies/{companyId}/employees/{employeeId}/settings"
    }
}

/**
 * Default page size for fetchRecognitions; being private at top level, it is visible only in this
 * file.
 */
private const val RECOGNITIONS_LIMIT = 25

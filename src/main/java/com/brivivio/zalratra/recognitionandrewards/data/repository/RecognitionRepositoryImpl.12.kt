package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.coredata.model.AssignmentsResponseDto
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredata.remote.CoreHrApi
import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.CompanyConfiguration
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class RecognitionRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val coreHrApi: CoreHrApi,
    private val fileRepository: FileRepository,
    private val imageBaseUrl: String,
    private val _companyConfiguration: MutableStateFlow<Result<List<CompanyConfiguration>>>,
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    /**
     * These are set separately by the set*Flag methods and only cleared together by
     * resetPendingTransactionFlags.
     */
    private var hasPendingBoostTransaction: Boolean = false
    private var hasPendingRedeemTransaction: Boolean = false

    /**
     * Every wallet type starts as Loading. The map is fixed at construction, so getValue throws
     * for any WalletType not listed here.
     */
    private val rewardsTransfers: Map<WalletType, MutableStateFlow<WalletTransfersState>> = mapOf(
        WalletType.Budget to MutableStateFlow(WalletTransfersState.Loading),
        WalletType.Earnings to MutableStateFlow(WalletTransfersState.Loading),
        WalletType.RedeemPebbles to MutableStateFlow(WalletTransfersState.Loading)
    )

    override suspend fun uploadFile(
        file: ByteArray,
        fileName: String,
        fileType: String
    ): Result<FileUploadResult> {
        // The upload URL is sized from the byte array's length before anything is sent.
        return createFileUploadUrl(
            fileName = fileName,
            fileSize = file.size,
            fileType = fileType,
        ).map { urlResponse ->
            val signedUrl = urlResponse.signedUrl
            val uploadSuccess = fileRepository.uploadFile(
                signedUrl = signedUrl,
                fileType = fileType,
                file = file
            )
            // A failed upload still returns a successful Result that holds Failure.Generic. The
            // onFailure below does not log it; it only sees a failure from createFileUploadUrl.
            if (uploadSuccess) {
                FileUploadResult.Success(urlResponse.guid)
            } else {
                FileUploadResult.Failure.Generic(null)
            }
        }.onFailure { exception ->
            logApiWarning("Failed to upload file: $exception", "uploadFile")
        }
    }

    override suspend fun getReactionOriginatorInfo(
        employeeId: String,
        companyId: String,
        nickname: String
    ): ReactionOriginatorItemModel {
        val userSession = getUserSession()

        // The employee detail is only requested for the session's own company. For any other
        // company it stays null, so the job title and picture are null too.
        val employeeDetailResponse: AssignmentsResponseDto? = if (companyId == userSession.companyCode) {
            apiCall { coreHrApi.getEmployeeFullDetail(companyId = companyId, employeeId = employeeId) }.getOrNull()
        } else {
            null
        }
        // The current user's name comes from the session without a lookup, but the job title and
        // picture still come from the detail response.
        val (displayName, initials) = if (userSession.employeeId == employeeId && userSession.companyCode == companyId) {
            Pair(
                userSession.firstName + " " + userSession.lastName,
                getInitials(userSession.fullName)
            )
        } else if (employeeDetailResponse != null) {
            // If the detail has no employee, this falls back to the nickname, the same as when the
            // request fails.
            employeeDetailResponse.employee?.let { employeeDetails ->
                Pair(
                    employeeDetails.firstName + " " + employeeDetails.lastName,
                    getInitials(listOf(employeeDetails.firstName, employeeDetails.lastName))
                )
            } ?: Pair(nickname, getInitials(nickname))
        } else {
            Pair(nickname, getInitials(nickname))
        }

        return ReactionOriginatorItemModel(
            name = displayName,
            initials = initials,
            jobTitle = employeeDetailResponse?.jobTitle,
            profilePicture = createImageUrl(
                imageBaseUrl,
                employeeDetailResponse?.employee?.imageFileKey,
            ),
        )
    }

    /**
     * Fetches the company configuration and stores the result in [_companyConfiguration].
     *
     * The company set is used when present, otherwise the company code.
     *
     * @return Result containing either success with the list of company configurations
     *         or failure with an exception
     */
    override suspend fun fetchCompanyConfiguration(): Result<List<CompanyConfiguration>> {
        return apiCall {
            // A non-empty company set takes priority over the company code as the configuration
            // key.
            val companyId = if (getUserSession().companySet.isNotNullOrEmpty()) getUserSession().companySet else getUserSession().companyCode
            recognitionApi.fetchRelationshipsConfiguration(companyId)
        }.fold(
            onSuccess = { dtos ->
                Result.success(dtos.map { it.toDomain() })
            }, onFailure = { exception ->
                Result.failure(exception)
            }
        ).onFailure { exception ->
            logApiWarning("Failed to fetch company configuration: $exception", "fetchCompanyConfiguration")
        }.also {
            // Both success and failure are published, so collectors see a failed fetch instead of
            // an older value.
            _companyConfiguration.value = it
        }
    }

    override fun resetPendingTransactionFlags() {
        hasPendingBoostTransaction = false
        hasPendingRedeemTransaction = false
    }

    override fun setRedeemTransactionFlag() {
        hasPendingRedeemTransaction = true
    }

    override fun setBoostTransactionFlag() {
        hasPendingBoostTransaction = true
    }

    override fun getWalletTransferState(
        walletType: WalletType
    ): Flow<WalletTransfersState> =
        rewardsTransfers.getValue(walletType)

    companion object
}

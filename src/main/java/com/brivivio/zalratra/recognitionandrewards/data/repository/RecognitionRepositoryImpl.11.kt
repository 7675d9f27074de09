package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.coredata.api.getTotalCountHeaderOrNull
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.recognitionandrewards.data.dto.RedeemValueDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.toData
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.WalletTransfersHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class RecognitionRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val recognitionBadgeRepository: RecognitionBadgeRepository,
    private val imageBaseUrl: String,
    private val rewardsTransfers: Map<WalletType, MutableStateFlow<WalletTransfersState>>
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    private suspend fun getWalletTransfers(
        walletType: WalletType,
        limit: Int,
        offset: Int
    ): Result<WalletTransfersHolder> {
        val userSession = getUserSession()

        // Boost wallets filter on a different reason code than the other wallets
        val queryFilter = if (walletType == WalletType.Boost) {
            "reasonCode eq transfer1002"
        } else {
            "reasonCode eq transfer1016 or (reasonCode eq payment1003 and direction eq d and balanceType eq pending)"
        }

        return apiCall {
            recognitionApi.getWalletTransfers(
                companyCode = userSession.companyCode,
                employeeId = userSession.employeeId,
                walletTypeId = walletType.toData(),
                limit = limit,
                offset = offset,
                filter = queryFilter
            )
        }.mapCatching { response ->
            val transfersList = (response.body() ?: throw ApiDataException(message = "Response body is missing."))
                .map { dto ->
                    // Update badge image URL from cache if badge exists
                    val updatedBadge = dto.badge?.let { badge ->
                        recognitionBadgeRepository.updateImageUrlFromCache(badge)
                    }
                    // A DTO without a badge keeps a null badge.
                    dto.copy(badge = updatedBadge)
                }
                .map { it.toDomain(imageBaseUrl, userSession.employeeId) }
            // A missing total-count header becomes 0, which makes hasMoreWalletTransfersToFetch
            // report no further pages.
            val totalCount = response.getTotalCountHeaderOrNull() ?: 0

            WalletTransfersHolder(
                transfers = transfersList,
                totalCount = totalCount
            )
        }
    }

    override suspend fun fetchFirstWalletTransfers(walletType: WalletType) {
        // The state flow is updated only for wallet types present in the map, but the request is
        // still made when the type is absent.
        this.rewardsTransfers[walletType]?.update { WalletTransfersState.Loading }

        getWalletTransfers(walletType, 10, 0/*First*/).fold(
            onSuccess = {
                rewardsTransfers[walletType]?.update { _ ->
                    WalletTransfersState.Loaded(
                        nextOffset = 1,
                        transfers = it.transfers,
                        totalCount = it.totalCount
                    )
                }
            },
            onFailure = {
                logApiWarning("Failed to fetch transactions: $it", "fetchFirstWalletTransfers")
                rewardsTransfers[walletType]?.update { _ -> WalletTransfersState.Error(it) }
            }
        )
    }

    override suspend fun fetchMoreWalletTransfers(walletType: WalletType) {
        val currentState = rewardsTransfers[walletType]?.value
        // Paging only continues from a Loaded state, so Loading, Error or a wallet type absent
        // from the map is a no-op.
        if (currentState !is WalletTransfersState.Loaded)
            return

        // Loading returns early so only one page request runs at a time, while Error falls through
        // so a failed page can be retried.
        when (currentState.pagination) {
            WalletTransfersState.Loaded.Pagination.Error,
            WalletTransfersState.Loaded.Pagination.Idle -> fetchAndUpdateMoreWalletTransfers(
                walletType = walletType,
                loaded = currentState
            )

            WalletTransfersState.Loaded.Pagination.Loading -> return
        }
    }

    override fun hasMoreWalletTransfersToFetch(walletType: WalletType): Boolean {
        val currentState = rewardsTransfers[walletType]?.value
        if (currentState !is WalletTransfersState.Loaded)
            return false

        // More pages remain while fewer items are held than the server total, e.g. 10 loaded of 25
        // gives true.
        return currentState.transfers.size < currentState.totalCount
    }

    override suspend fun redeemReward(amount: Money, bankAccountId: String): Result<Unit> {
        return apiCall {
            recognitionApi.redeemReward(
                companyCode = getUserSession().companyCode,
                employeeId = getUserSession().employeeId,
                data = RedeemValueDto(amount.amount.toBigInteger(), bankAccountId)
            )
        }.onFailure {
            // The failure is only logged, and the caller still receives the failed Result.
            logApiWarning("Failed to redeem: $it", "redeemReward")
        }
    }

    companion object
}

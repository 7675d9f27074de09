/*
 * Serves gift card catalog, detail and order data to the rewards feature from RecognitionApi,
 * keeping two in-memory caches in MutableStateFlows. The catalog is always downloaded whole for
 * the session's company code, and an empty list is treated as a failure. Catalog queries and
 * detail lookups read that cache unless it is still null or forceRefresh is set. Orders that are
 * fetched or created are mapped to the domain model, get image data from the cached catalog or a
 * brand fetch, and are stored by externalRefId. Failures are logged and returned as Result
 * failures.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.recognitionandrewards.data.dto.GiftCardCatalogDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.GiftCardRedemptionRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCard
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardDetail
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.repository.GiftCardRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow

class GiftCardRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val menuRepository: MenuRepository,
) : GiftCardRepository {

    /**
     * Stays null until fetchCatalogInternal first succeeds with a non-empty list, and a failed
     * refresh leaves the previous list in place.
     */
    private val catalogDtoCache: MutableStateFlow<List<GiftCardCatalogDto>?> = MutableStateFlow(null)
    /**
     * Holds domain orders keyed by externalRefId, and every write replaces the whole map with a
     * new one.
     */
    private val orderDtoCache: MutableStateFlow<Map<String, GiftCardOrder>> = MutableStateFlow(emptyMap())

    override suspend fun fetchCatalog(query: String, limit: Int, forceRefresh: Boolean): Result<List<GiftCard.Remote>> {
        val cachedCatalog = catalogDtoCache.value
        // Filtering always runs over the whole cached list, so different queries and limits reuse
        // one download.
        return if (cachedCatalog != null && !forceRefresh) {
            Result.success(filterAndMap(cachedCatalog, query, limit))
        } else {
            fetchCatalogInternal().map { list ->
                filterAndMap(list, query, limit)
            }
        }
    }

    override suspend fun fetchDetail(id: String, forceRefresh: Boolean): Result<GiftCardDetail> {
        val cachedCatalog = catalogDtoCache.value
        return if (cachedCatalog != null && !forceRefresh) {
            // runCatching is needed because findAndMapDetail throws when no brandKey matches the
            // id, so an unknown id becomes a failed Result.
            runCatching { findAndMapDetail(cachedCatalog, id) }
        } else {
            fetchCatalogInternal().mapCatching { findAndMapDetail(it, id) }
        }
    }

    override suspend fun fetchOrder(externalRefId: String, forceRefresh: Boolean): Result<GiftCardOrder> {
        val cachedOrder = orderDtoCache.value[externalRefId]
        if (cachedOrder != null && !forceRefresh) {
            return Result.success(cachedOrder)
        }
        // A missing session is reported by throwing ApiDataException inside the apiCall block.
        return apiCall {
            getUserSessionUseCase()?.run {
                recognitionApi.fetchOrder(companyCode, employeeId, externalRefId)
            } ?: throw ApiDataException(message = "UserSession was null")
        }.mapCatching { dto ->
            dto.toDomain().appendImageData(dto.brand?.brandKey)
        }
            .onSuccess { order ->
                orderDtoCache.value = buildMap {
                    // Copying the current map and then adding the entry emits a new map instance,
                    // and an order already stored under the same externalRefId is overwritten.
                    putAll(orderDtoCache.value)
                    put(order.externalRefId, order)
                }
            }
            .onFailure {
                Logger.warning(
                    "Failed to fetch order data: ${it}, GiftCardRepositoryImpl#fetchOrder($externalRefId)",
                    LogCategory.Rnr
                )
            }
    }

    /**
     * Only the externalRefId is returned, but the mapped order is cached, so a later fetchOrder
     * with that id and forceRefresh false needs no network call.
     */
    override suspend fun createOrder(
        amount: BigDecimal,
        vendorId: String
    ): Result<String> = apiCall {
        getUserSessionUseCase()?.run {
            recognitionApi.createOrder(companyCode, employeeId, GiftCardRedemptionRequestDto(amount, vendorId))
        } ?: throw ApiDataException(message = "UserSession was null")
    }
        .onSuccess { dto ->
            orderDtoCache.value = buildMap {
                putAll(orderDtoCache.value)
                put(dto.externalRefId, dto.toDomain().appendImageData(dto.brand?.brandKey))
            }
        }
        .onFailure {
            Logger.warning(
                "Failed to create order: $it, GiftCardRepositoryImpl#createOrder($amount, $vendorId): $it",
                LogCategory.Rnr
            )
        }.map { it.externalRefId }

    private suspend fun fetchCatalogInternal(): Result<List<GiftCardCatalogDto>> =
        apiCall {
            // When the session or company code is null this yields an empty list, which the
            // mapCatching step below turns into an "unexpected empty catalog" failure.
            val companyCode = getUserSessionUseCase()?.companyCode
            if (companyCode != null) {
                recognitionApi.fetchCatalog(companyCode)
            } else {
                emptyList()
            }
        }.onFailure {
            // This runs before the empty check, so an empty catalog is logged only by the error
            // call below, not by this warning.
            Logger.warning(
                "Failed to get gift card catalog: $it, GiftCardRepositoryImpl#fetchCatalog",
                LogCategory.Rnr
            )
        }.mapCatching {
            if (it.isEmpty()) {
                Logger.error("Gift card - unexpected empty catalog!", LogCategory.Rnr)
                throw ApiDataException(message = "unexpected empty catalog")
            } else {
                it
            }
        }.onSuccess {
            // Only a non-empty catalog reaches this step.
            catalogDtoCache.value = it
        }

    private fun filterAndMap(list: List<GiftCardCatalogDto>, query: String, limit: Int): List<GiftCard.Remote> =
        list.filtered(query).take(limit).toDomain()

    /**
     * The filter keeps entries whose brand name or any category description contains the query,
     * ignoring case. An empty query keeps every entry because any string contains "".
     */
    private fun List<GiftCardCatalogDto>.filtered(query: String): List<GiftCardCatalogDto> =
        filter {
            (it.brandName.contains(query, ignoreCase = true) ||
                it.categories.any { it.description.contains(query, ignoreCase = true) }
                )
        }

    private fun findAndMapDetail(list: List<GiftCardCatalogDto>, id: String): GiftCardDetail =
        list.first { it.brandKey == id }.toDomain()

    // Takes image data from the cached catalog when possible, otherwise loads the brand from the API
    private suspend fun GiftCardOrder.appendImageData(brandKey: String?): GiftCardOrder {
        // The order is returned unchanged, with no API call, when the redemption menu item is
        // unavailable or the DTO had no brand.
        if (!menuRepository.isMenuItemAvailable(ClaimData.RewardsGiftCardRedemption) || brandKey == null) {
            return this
        }
        // A catalog hit avoids the brand request. A missing width1200 URL becomes an empty string.
        catalogDtoCache.value?.firstOrNull { dto -> dto.brandKey == brandKey }?.let { dto ->
            return copy(imageBackgroundHex = dto.backgroundColor, imageUrl = dto.imageUrls.width1200 ?: "")
        }
        // A failed brand fetch is only logged and the order is returned without image data, so
        // enrichment never fails the caller's order result.
        return apiCall {
            recognitionApi.fetchBrand(brandKey)
        }.fold(
            onSuccess = { dto ->
                copy(imageBackgroundHex = dto.backgroundColor, imageUrl = dto.imageUrls.width1200 ?: "")
            },
            onFailure = {
                Logger.warning(
                    "Failed to append image data, $it, GiftCardRepositoryImpl#appendImageData",
                    LogCategory.Rnr
                )
                this
            }
        )
    }
}

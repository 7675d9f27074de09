/*
 * Declares suspending gift card operations, each wrapped in Result: catalog search, card detail,
 * order creation and order lookup, with forceRefresh flags on the reads.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCard
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardDetail
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder

import java.math.BigDecimal

interface GiftCardRepository {
    /**
     * An empty query and an Int.MAX_VALUE limit leave the catalog unfiltered and effectively
     * uncapped by default.
     */
    suspend fun fetchCatalog(
        query: String = "",
        limit: Int = Int.MAX_VALUE,
        forceRefresh: Boolean = false,
    ): Result<List<GiftCard.Remote>>
    suspend fun fetchDetail(id: String, forceRefresh: Boolean = false): Result<GiftCardDetail>
    suspend fun createOrder(amount: BigDecimal, vendorId: String): Result<String>
    suspend fun fetchOrder(externalRefId: String, forceRefresh: Boolean = false): Result<GiftCardOrder>
}

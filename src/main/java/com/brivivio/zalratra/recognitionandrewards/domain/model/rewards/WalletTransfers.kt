/*
 * Pairs a list of wallet transfers with a total count that is stored apart from the list.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

data class WalletTransfers(
    val transfers: List<WalletTransfer>,
    val totalCount: Int
)

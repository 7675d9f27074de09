/*
 * Holds a list of wallet transfers together with totalCount, which is stored separately from the
 * list's own size.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfer

data class WalletTransfersHolder(
    val transfers: List<WalletTransfer>,
    val totalCount: Int
)

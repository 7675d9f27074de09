/*
 * Groups one wallet together with a list of wallet transfers.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

data class WalletSummary(
    val wallet: Wallet,
    val transfers: List<WalletTransfer>
)

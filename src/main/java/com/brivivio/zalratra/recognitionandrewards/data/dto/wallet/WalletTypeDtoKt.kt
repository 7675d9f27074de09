/*
 * Maps wallet kinds between the data and domain layers, pairing each constant with the constant of
 * the same name in both directions.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType

/**
 * The when is exhaustive, so this stops compiling if either enum gains a constant without a
 * matching branch here.
 */
fun WalletTypeDto.toDomain(): WalletType = when (this) {
    WalletTypeDto.Boost -> WalletType.Boost
    WalletTypeDto.Fund -> WalletType.Fund
    WalletTypeDto.Prefund -> WalletType.Prefund
    WalletTypeDto.Redemption -> WalletType.Redemption
    WalletTypeDto.Unknown -> WalletType.Unknown
    WalletTypeDto.Bank -> WalletType.Bank
}

fun WalletType.toData(): WalletTypeDto = when (this) {
    WalletType.Boost -> WalletTypeDto.Boost
    WalletType.Fund -> WalletTypeDto.Fund
    WalletType.Prefund -> WalletTypeDto.Prefund
    WalletType.Redemption -> WalletTypeDto.Redemption
    WalletType.Bank -> WalletTypeDto.Bank
    WalletType.Unknown -> WalletTypeDto.Unknown
}

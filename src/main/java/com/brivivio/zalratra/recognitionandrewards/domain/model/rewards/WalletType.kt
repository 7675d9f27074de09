/*
 * Enumerates six wallet kinds, one of which is Unknown.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

enum class WalletType {
    Unknown,
    Prefund,
    Fund,
    Boost,
    Redemption,
    Bank
}

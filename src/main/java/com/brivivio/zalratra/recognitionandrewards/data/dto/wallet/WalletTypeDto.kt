/*
 * Lists the wallet kinds as they appear in JSON.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Read with Moshi's built-in enum adapter, so a string not listed here fails parsing.
 */
@JsonClass(generateAdapter = false)
enum class WalletTypeDto {
    @Json(name = "Unknown") Unknown,
    @Json(name = "prefund") Prefund,
    @Json(name = "fund") Fund,
    @Json(name = "boost") Boost,
    @Json(name = "redemption") Redemption,
    @Json(name = "bank") Bank,
}

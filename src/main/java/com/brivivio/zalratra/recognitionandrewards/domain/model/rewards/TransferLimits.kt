/*
 * Holds three BigDecimal amounts for transfers: a minimum, a maximum and a daily limit.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

import java.math.BigDecimal

data class TransferLimits(
    val min: BigDecimal,
    val max: BigDecimal,
    val daily: BigDecimal,
)

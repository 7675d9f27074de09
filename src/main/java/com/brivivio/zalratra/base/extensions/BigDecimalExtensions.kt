/*
 * Counts a BigDecimal's integral and fractional digits as a pair.
 */
package com.brivivio.zalratra.base.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.Pair

val BigDecimal.digits: Pair<Int, Int>
    get() = run {
        val integral = setScale(0, RoundingMode.DOWN)
        val integralDigits = integral.precision()

        val fractionalDigits = when {
            // Under one in magnitude, the scale counts fractional digits: 0.05 gives 2.
            integral == BigDecimal(0) -> scale()
            integral.compareTo(this) == 0 -> 0
            else -> precision() - integralDigits
        }

        integralDigits to fractionalDigits
    }

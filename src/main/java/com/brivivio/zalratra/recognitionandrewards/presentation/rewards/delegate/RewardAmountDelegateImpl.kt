/*
 * Parses amounts the user types using the default locale's number format, and returns reformatted
 * display text together with a BigDecimal amount.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.delegate

import com.brivivio.zalratra.coredata.utils.NumberParseUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat

class RewardAmountDelegateImpl : RewardAmountDelegate {

    /**
     * Formatted output keeps at most as many fraction digits as the default currency format
     * allows, for example 2 for a cents-based currency.
     */
    private val decimalFormatter = (NumberFormat.getNumberInstance() as DecimalFormat).apply {
        maximumFractionDigits =
            (NumberFormat.getCurrencyInstance() as DecimalFormat).maximumFractionDigits
    }

    override suspend fun parseFormattedAmount(value: String): RewardAmount? {
        val result = when {
            // Blank input gives empty text and zero instead of null, so a cleared field still
            // counts as valid.
            value.isBlank() -> {
                RewardAmount("", BigDecimal.ZERO)
            }

            else -> {
                // If the parser returns null, the whole result is null.
                NumberParseUtils.parse(decimalFormatter, value)?.let {
                    RewardAmount(
                        // Keep a trailing decimal separator so the user can continue typing fraction digits
                        if (value.last() != decimalFormatter.decimalFormatSymbols.decimalSeparator) {
                            // Reformatting normalizes grouping, so "1234.5" becomes "1,234.5" in a
                            // US locale.
                            decimalFormatter.format(it)
                        } else {
                            value
                        },
                        BigDecimal.valueOf(it.toDouble()),
                    )
                }
            }
        }
        return result
    }
}

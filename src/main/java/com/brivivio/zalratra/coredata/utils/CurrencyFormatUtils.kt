package com.brivivio.zalratra.coredata.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats money amounts with the currency pattern of a locale.
 */
object CurrencyFormatUtils {

    /**
     * Formats [amount] in [currency] with the currency pattern of [locale]. [decimalFormat] may
     * adjust the format before it is applied; without the symbol only the number is left.
     */
    fun formatByLocale(
        currency: Currency,
        amount: BigDecimal,
        locale: Locale,
        decimalFormat: (DecimalFormat) -> Unit,
        showCurrencySymbol: Boolean,
    ): String {
        val format = (NumberFormat.getCurrencyInstance(locale) as DecimalFormat).apply {
            this.currency = currency
            if (!showCurrencySymbol) {
                decimalFormatSymbols = decimalFormatSymbols.apply { currencySymbol = "" }
            }
            decimalFormat(this)
        }
        return format.format(amount)
    }
}

package com.brivivio.zalratra.coredata.utils

import java.util.Currency

/**
 * Currencies the app uses by name rather than from a server response.
 */
object CurrencyInstance {
    /**
     * US dollar, the currency of amounts that come without one.
     */
    val usd: Currency = Currency.getInstance("USD")
}

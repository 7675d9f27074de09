package com.brivivio.zalratra.corepresentation.utils

import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Retrieve the decimal separator for the current locale
 */
val decimalSeparator: Char
    // Read on each call, so a changed default locale is picked up.
    get() = DecimalFormatSymbols.getInstance(Locale.getDefault()).decimalSeparator

/*
 * Formats a flat-rate amount for display and yields null when the receiver is null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.corepresentation.utils.FormattedAmount
import java.math.BigDecimal

/**
 * Handles negative values representation.
 *
 * See: [FormattedAmount]
 */
val FormattedAmount?.flatRateFormatted: String?
    get() = this?.let {
        buildString {
            if (it.amount < BigDecimal.ZERO) {
                append("-")
            }
            append("$")
            // The sign comes from the amount itself, so hyphens are removed from the text;
            // formatted "-5.00" becomes "-$5.00".
            append(it.formatted.replace("-", ""))
        }
    }

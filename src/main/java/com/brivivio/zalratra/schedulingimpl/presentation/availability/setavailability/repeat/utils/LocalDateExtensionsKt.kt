/*
 * Formats a LocalDate with the pattern "EE MMM d yyyy" through the shared format extension.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.utils

import com.brivivio.zalratra.base.format
import kotlinx.datetime.LocalDate

fun LocalDate.formatAsOnEnd(): String {
    return format("EE MMM d yyyy")
}

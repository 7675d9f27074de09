/*
 * Holds the medium date style used as the default format for date inputs.
 */
package com.brivivio.zalratra.corepresentation.components

import com.brivivio.zalratra.base.DateStyle

object PctyInputDateDefaults {
    val dateFormatStyle: DateStyle = DateStyle.Medium
}

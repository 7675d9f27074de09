/*
 * Supplies number picker defaults, with leading zeros turned off.
 */
package com.brivivio.zalratra.corepresentation.components

object PctyNumberPickerDefaults {
    val leadingZeros: Boolean = false
}

/*
 * Holds the medium PctyTwoToneIconSize as the default icon size.
 */
package com.brivivio.zalratra.corepresentation.components

object PctyTwoToneIconDefaults {
    val size = PctyTwoToneIconSize.Medium
}

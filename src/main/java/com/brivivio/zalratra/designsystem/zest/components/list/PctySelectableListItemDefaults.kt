/*
 * Heading and description line limits reuse the PctyListItemDefaults values, so changes there
 * carry over.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

object PctySelectableListItemDefaults {
    val headingMaxLines = PctyListItemDefaults.headingMaxLines
    val descriptionMaxLines = PctyListItemDefaults.paragraphMaxLines
}

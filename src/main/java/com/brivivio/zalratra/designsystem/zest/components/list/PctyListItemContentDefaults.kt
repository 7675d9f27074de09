/*
 * Line limits for PctyListItemContent: one heading line, three per description.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

object PctyListItemContentDefaults {

    val headingMaxLines = 1
    val paragraphMaxLines = 3
}

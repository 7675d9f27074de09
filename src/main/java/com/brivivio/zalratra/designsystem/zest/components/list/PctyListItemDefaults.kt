/*
 * Line limits that contained list items reuse for titles and descriptions.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

object PctyListItemDefaults {
    val headingMaxLines = 1
    val paragraphMaxLines = 3
}

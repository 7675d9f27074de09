package com.brivivio.zalratra.designsystem.zest.components.tabs.model

/** This class represents a single tab item.
 *
 * @param text Description of the tab.
 * @param notificationCount Notification count of the tab.
 */
data class PctyTabItem(
    val text: String,
    val notificationCount: Int = 0,
)

/*
 * Tabs of the time card screen; declaration order sets their display order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.root

public enum class TimeCardTab {
    Supervisor,
    MyTimeCard,
}

/*
 * Records whether a calendar page change came from the user or from code.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar

enum class PageChangeSource {
    User,
    Programmatic,
}

/*
 * Colour keys used for the indicator dots in DayIndicator and CalendarGridDay.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.model

enum class ColorAliasUiState {
    Teal,
    Purple,
    Shift,
    Green,
    Blue,
    Orange,
    Pink,
    Yellow,
    Red,
    IrisPattern,
    Unknown
}

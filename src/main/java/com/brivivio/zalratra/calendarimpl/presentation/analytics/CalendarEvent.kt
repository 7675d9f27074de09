/*
 * Defines the calendar analytics events as a sealed hierarchy of ActionEvent, grouped by the home
 * screen and the filter screen. Each leaf supplies its own eventName. Version and properties come
 * from the root unless a leaf overrides them, and only EventLinkTapped adds a property.
 */
package com.brivivio.zalratra.calendarimpl.presentation.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

sealed class CalendarEvent : ActionEvent {
    /**
     * Every event reports version 3; no subclass overrides it.
     */
    override val version: Int
        get() = 3
    override val properties: Map<String, Any>
        get() = mapOf()

    sealed class CalendarHome : CalendarEvent() {
        data object ScreenPresentation : CalendarHome() {
            override val eventName: String
                get() = "Calendar Home + Screen presentation"
        }

        data class EventLinkTapped(
            val eventType: String
        ) : CalendarHome() {
            override val eventName: String
                get() = "Calendar Home - Event link tapped + User action"

            /**
             * Overriding with Map<String, String> is allowed because the read-only Map is
             * covariant in its value type.
             */
            override val properties: Map<String, String>
                get() = mapOf("EventType" to eventType)
        }

        data object TodayButtonTapped : CalendarHome() {
            override val eventName: String
                get() = "Calendar Home - Today button tapped + User action"
        }
    }

    sealed class Filter : CalendarEvent() {
        data object ScreenPresentation : Filter() {
            override val eventName: String
                get() = "Calendar Home Filter + Screen presentation"
        }

        data object ApplyButtonTapped : Filter() {
            override val eventName: String
                get() = "Calendar Home Filter - Apply button tapped + User action"
        }
    }

    companion object {
        const val EVENT_TYPE_CALENDAR_ITEM = "calendarItems"
    }
}

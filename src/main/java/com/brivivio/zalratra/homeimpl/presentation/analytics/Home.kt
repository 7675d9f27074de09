/*
 * Defines the home landing screen's analytics events as a sealed hierarchy of ActionEvent, grouped
 * by card: calendar and promoted content. Each leaf fixes its own event name. Leaves built with
 * data override properties to put that data under fixed keys. Payload-free objects inherit the
 * empty map. No leaf overrides version, so every event reports the same version.
 */
package com.brivivio.zalratra.homeimpl.presentation.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

sealed class Home : ActionEvent {

    sealed class CalendarCard : Home() {
        data object ScreenPresentation : CalendarCard() {
            override val eventName = "Home - Landing - Calendar card + Screen presentation"
        }

        data object NoEventsScreenPresentation : CalendarCard() {
            override val eventName = "Home - Landing - Calendar card - No events for today or tomorrow + Screen presentation"
        }

        /**
         * The selected tab string goes into the properties unchanged under "SelectedTab", so
         * callers decide its format.
         */
        data class TabTapped(
            private val selectedTab: String,
        ) : CalendarCard() {
            override val eventName: String = "Home - Landing - Calendar card + Tab tapped"
            override val properties: Map<String, Any> = mapOf(
                "SelectedTab" to selectedTab,
            )
        }

        data object ViewFullCalendarLinkTapped : CalendarCard() {
            override val eventName = "Home - Landing - Calendar card + View full calendar link tapped"
        }

        /**
         * Shares the "SelectedTab" key with TabTapped and adds "EventType".
         */
        data class EventLinkTapped(
            private val selectedTab: String,
            private val eventType: String,
        ) : CalendarCard() {
            override val eventName: String = "Home - Landing - Calendar card + Event link tapped"
            override val properties: Map<String, Any> = mapOf(
                "SelectedTab" to selectedTab,
                "EventType" to eventType,
            )
        }
    }

    sealed class PromotedContent : Home() {
        /**
         * The card count is stored as an Int, not converted to a string.
         */
        data class ScreenPresentation(
            private val numberOfCards: Int,
        ) : PromotedContent() {
            override val eventName = "Home - Landing - Promoted content card + Screen presentation"
            override val properties: Map<String, Any> = mapOf(
                "NumberOfCards" to numberOfCards,
            )
        }

        data object CardTapped : PromotedContent() {
            override val eventName: String = "Home - Landing - Promoted content card + tapped"
        }
    }

    /**
     * Bumping this changes the version of every event in the hierarchy at once.
     */
    override val version: Int = 3

    /**
     * The default for objects without data; classes that carry data replace it.
     */
    override val properties: Map<String, Any> = mapOf()
}

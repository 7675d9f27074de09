package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

// Nested event types for the single-day view's delete-supervisor-note, deny-correction,
// entry-ellipses-menu, full-screen-error and missing-punch-cell screens. Each event carries
// its role (and, for one of them, a time entry type) and reports its properties and event name.
sealed class Timecard : ActionEvent {
    /**
     * Every event shown overrides this, so an event that does not override it reports no
     * properties. The subclasses can override it because an override member stays open unless
     * marked final.
     */
    override val properties: Map<String, Any?> = emptyMap()

    sealed class SingleDayViewDeleteSupervisorNote : Timecard() {

        // CancelTapped and DeleteTapped also exist under other screens, so callers must name them
        // with the enclosing class to pick the right one.
        data class CancelTapped(private val role: String) : SingleDayViewDeleteSupervisorNote() {
            /**
             * Role is private, so this map is the only public way to read it. Data class equality
             * and toString still include it.
             */
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            /**
             * Event names follow "Timecard <Screen> => <action>", and tap events end with "+ User
             * action".
             */
            override val eventName = "Timecard SingleDayView.DeleteSupervisorNote => Cancel tapped + User action"
        }

        data class DeleteTapped(private val role: String) : SingleDayViewDeleteSupervisorNote() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.DeleteSupervisorNote => Delete tapped + User action"
        }
    }

    sealed class SingleDayViewDenyCorrection : Timecard() {

        data class CancelTapped(private val role: String) : SingleDayViewDenyCorrection() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.DenyCorrection => Cancel tapped + User action"
        }

        data class SubmitTapped(private val role: String) : SingleDayViewDenyCorrection() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.DenyCorrection => Submit tapped + User action"
        }
    }

    sealed class SingleDayViewEntryEllipsesMenu : Timecard() {

        data class AddNoteTapped(private val role: String) : SingleDayViewEntryEllipsesMenu() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.EntryEllipsesMenu => Add Note tapped + User action"
        }

        data class CancelTapped(private val role: String) : SingleDayViewEntryEllipsesMenu() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.EntryEllipsesMenu => Cancel tapped + User action"
        }

        data class DeleteTapped(private val role: String) : SingleDayViewEntryEllipsesMenu() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.EntryEllipsesMenu => Delete tapped + User action"
        }

        data class EditTapped(private val role: String) : SingleDayViewEntryEllipsesMenu() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.EntryEllipsesMenu => Edit tapped + User action"
        }
    }

    sealed class SingleDayViewFullScreenError : Timecard() {

        data class ScreenPresentation(private val role: String) : SingleDayViewFullScreenError() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            /**
             * This name has no "+ User action" suffix because it records a screen being shown
             * rather than a tap.
             */
            override val eventName = "Timecard SingleDayView.FullScreenError => Screen presentation"
        }
    }

    sealed class SingleDayViewMissingPunchCell : Timecard() {

        data class PlusIconTapped(private val timeEntryType: String, private val role: String) : SingleDayViewMissingPunchCell() {
            /**
             * mapOf keeps insertion order, so TimeEntryType is listed before Role.
             */
            override val properties = mapOf<String, Any?>(
                "TimeEntryType" to timeEntryType,
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.MissingPunchCell => Plus icon tapped + User action"
        }
    }

}

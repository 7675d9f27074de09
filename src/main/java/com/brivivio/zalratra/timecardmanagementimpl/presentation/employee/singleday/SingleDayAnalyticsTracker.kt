/*
 * Records analytics for the single-day timecard screen. Each public method builds one event object
 * from the Timecard analytics model and passes it to track, which runs through the injected
 * TrackAnalyticsActionUseCase that this class delegates to. Most events carry a role key. That key
 * comes either from the isMyTimeCardView flag through roleAnalyticsKeyFromView, or is fixed to the
 * Supervisor or Employee key. Entry-based methods first reduce a SingleDayEntry to a category and
 * record type with a private helper, and skip tracking when that helper returns null. The class
 * holds no state of its own, so calls can come in any order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.Role
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AdjustmentUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EventUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SupervisorOrEmployeeSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.hasEmployeeNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.hasSupervisorNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.roleAnalyticsKeyFromView

/**
 * Interface delegation makes this tracker a TrackAnalyticsActionUseCase itself. The imported track
 * extension is therefore called on this instance, and every event reaches the injected use case.
 */
internal class SingleDayAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

    /**
     * Unlike the correction banners below, this banner takes its role from the view flag rather
     * than a fixed key.
     */
    fun trackApproveDateErrorBannerPresentation(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewApproveDateErrorBanner.ScreenPresentation(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * Approve and Deny map to separate banner events, and both are tagged with the fixed
     * Supervisor key whatever the view is.
     */
    fun trackCorrectionErrorBannerPresentation(
        quickAction: EntryQuickAction
    ) {
        when (quickAction) {
            EntryQuickAction.ResolveAction.Approve -> {
                track(
                    Timecard.SingleDayViewCantApproveCorrectionErrorBanner.ScreenPresentation(
                        role = Role.Supervisor.analyticsKey
                    )
                )
            }
            EntryQuickAction.ResolveAction.Deny -> {
                track(
                    Timecard.SingleDayViewCantDenyCorrectionErrorBanner.ScreenPresentation(
                        role = Role.Supervisor.analyticsKey
                    )
                )
            }
            // Cancel has no banner event, so this branch records nothing. It exists so the when
            // covers every quick action.
            EntryQuickAction.Cancel -> {}
        }
    }

    /**
     * Records the submit step of an approve or deny dialog with the Supervisor key; a Cancel quick
     * action records nothing.
     */
    fun trackSubmitTapped(
        quickAction: EntryQuickAction
    ) {
        when (quickAction) {
            EntryQuickAction.ResolveAction.Approve -> {
                track(
                    Timecard.SingleDayViewApproveCorrection.SubmitTapped(
                        role = Role.Supervisor.analyticsKey
                    )
                )
            }
            EntryQuickAction.ResolveAction.Deny -> {
                track(
                    Timecard.SingleDayViewDenyCorrection.SubmitTapped(
                        role = Role.Supervisor.analyticsKey
                    )
                )
            }
            EntryQuickAction.Cancel -> {}
        }
    }

    /**
     * Uses the same mapping as trackSubmitTapped, but for the dialog's cancel button, so Cancel
     * again records nothing.
     */
    fun trackCancelTapped(
        quickAction: EntryQuickAction
    ) {
        when (quickAction) {
            EntryQuickAction.ResolveAction.Approve -> {
                track(
                    Timecard.SingleDayViewApproveCorrection.CancelTapped(
                        role = Role.Supervisor.analyticsKey
                    )
                )
            }
            EntryQuickAction.ResolveAction.Deny -> {
                track(
                    Timecard.SingleDayViewDenyCorrection.CancelTapped(
                        role = Role.Supervisor.analyticsKey
                    )
                )
            }
            EntryQuickAction.Cancel -> {}
        }
    }

    /**
     * Note submit and note cancel events both take the role from the view flag.
     */
    fun trackAddNoteSubmitTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewAddNote.SubmitTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackAddNoteCancelTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewAddNote.CancelTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * Supervisor-note deletion events take no view flag and always carry the Supervisor key.
     */
    fun trackDeleteSupervisorNoteDeleteTapped() {
        track(
            Timecard.SingleDayViewDeleteSupervisorNote.DeleteTapped(
                role = Role.Supervisor.analyticsKey
            )
        )
    }

    fun trackDeleteSupervisorNoteCancelTapped() {
        track(
            Timecard.SingleDayViewDeleteSupervisorNote.CancelTapped(
                role = Role.Supervisor.analyticsKey
            )
        )
    }

    /**
     * Approve and unapprove taps are separate events, and each takes the role from the view flag.
     */
    fun trackApproveDateTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayView.ApproveDateTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackUnapproveDateTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayView.UnapproveDateTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackPlusIconTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayView.PlusIconTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackInfoTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayView.InfoTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * Unlike the other quick-action methods, this one tracks Cancel. Cancel is also the only
     * branch here that uses the Employee key.
     */
    fun trackCorrectionButtonActionTapped(quickAction: EntryQuickAction) {
        when (quickAction) {
            EntryQuickAction.Cancel -> {
                track(
                    Timecard.SingleDayViewCorrectionCell.CancelCorrectionTapped(
                        role = Role.Employee.analyticsKey
                    )
                )
            }
            // Approve and Deny tapped from the correction cell are tagged with the Supervisor key.
            EntryQuickAction.ResolveAction.Approve -> {
                track(
                    Timecard.SingleDayViewCorrectionCell.CorrectionApproveTapped(
                        role = Role.Supervisor.analyticsKey
                    )
                )
            }
            EntryQuickAction.ResolveAction.Deny -> {
                track(
                    Timecard.SingleDayViewCorrectionCell.CorrectionDenyTapped(
                        role = Role.Supervisor.analyticsKey
                    )
                )
            }
        }
    }

    /**
     * Entry ellipses-menu events take the role from the view flag; the note menu events below
     * belong to the separate SingleDayViewNoteMenu group.
     */
    fun trackOnContextMenuOptionEditTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewEntryEllipsesMenu.EditTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackOnContextMenuOptionDeleteTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewEntryEllipsesMenu.DeleteTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackOnContextMenuOptionAddNoteTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewEntryEllipsesMenu.AddNoteTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackOnContextMenuOptionEditNoteTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewNoteMenu.EditNoteTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackOnContextMenuOptionDeleteNoteTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewNoteMenu.DeleteNoteTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * The punch type's raw value is sent as the time entry type, so the event records which kind
     * of punch the tapped correction concerns.
     */
    fun trackCorrectionTapped(punchType: PunchType, isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewCorrectionCell.DisclosureIconTapped(
                timeEntryType = punchType.rawValue,
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * The role comes from the view flag, matching the other banner presentations that are not tied
     * to a correction action.
     */
    fun trackEntryDeletionErrorBannerShown(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewCantDeleteEntryErrorBanner.ScreenPresentation(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackContextMenuOpened(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewRecordOptions.ScreenPresentation(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * The note menu presentation event carries only the fixed Supervisor role.
     */
    fun trackSupervisorNoteMenuOpened() {
        track(Timecard.SingleDayViewNoteMenu.ScreenPresentation(role = Role.Supervisor.analyticsKey))
    }

    fun trackFullScreenErrorScreenPresentation(
        isMyTimeCardView: Boolean
    ) {
        track(
            Timecard.SingleDayViewFullScreenError.ScreenPresentation(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackTemporaryLockBannerScreenPresentation(isMyTimeCardView: Boolean) {
        track(
            Timecard.SingleDayViewTemporaryLockBanner.ScreenPresentation(
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * Summarises the loaded day as one presentation event of counts. A null list counts as zero
     * instead of suppressing the event. For example, mainEntries holding two Time entries and one
     * MissedPunch, with adjustments null and three events, gives timeEntriesCount 2, errorsCount
     * 1, adjustmentsCount 0 and eventsCount 3.
     */
    fun trackScreenLoadedContentPresentation(
        mainEntries: List<EntryUiModel>?,
        adjustments: List<AdjustmentUiModel>?,
        events: List<EventUiModel>?,
        isMyTimeCardView: Boolean
    ) {
        // Note counts come only from mainEntries. When mainEntries is null, noteEntries is also
        // null and both note counts fall to zero.
        val noteEntries = mainEntries?.filterIsInstance<SupervisorOrEmployeeSingleDayNoteEntry>()
        // Missed punches are what the event reports as errorsCount.
        val totalMissingPunches = mainEntries?.filterIsInstance<EntryUiModel.MissedPunch>()?.count() ?: 0
        val totalCorrections = mainEntries?.filterIsInstance<EntryUiModel.Correction>()?.count() ?: 0
        val totalTimeEntries = mainEntries?.filterIsInstance<EntryUiModel.Time>()?.count() ?: 0
        // Adjustments and events are counted whole, without filtering by type.
        val totalAdjustments = adjustments?.count() ?: 0
        val totalEvents = events?.count() ?: 0
        // Counts entries, not notes: an entry where both hasEmployeeNote and hasSupervisorNote are
        // true adds one to each total.
        val totalEmployeeNotes = noteEntries?.count { it.hasEmployeeNote } ?: 0
        val totalSupervisorNotes = noteEntries?.count { it.hasSupervisorNote } ?: 0
        track(
            Timecard.SingleDayView.ScreenPresentation(
                errorsCount = totalMissingPunches,
                correctionsCount = totalCorrections,
                timeEntriesCount = totalTimeEntries,
                adjustmentsCount = totalAdjustments,
                eventsCount = totalEvents,
                supervisorNotesCount = totalSupervisorNotes,
                employeeNotesCount = totalEmployeeNotes,
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * Reports a tap on an entry's action icon, choosing the event by entry type; Correction
     * entries record nothing.
     */
    fun trackContextActionTapped(entry: SingleDayEntry, isMyTimeCardView: Boolean) {
        // TimeDuration shares this branch, but the helper returns null for it, so no event is
        // sent.
        when (entry) {
            is EntryUiModel.TimeDuration, is EntryUiModel.Time, is AdjustmentUiModel, is EventUiModel -> {
                // The helper always sets a category for Time, Adjustment and Event entries, so
                // orEmpty here only satisfies the nullable type.
                entry.getAnalyticsEntryParameters()?.let { parameters ->
                    track(
                        Timecard.SingleDayViewRecordCell.EntryEllipsesIconTapped(
                            category = parameters.category.orEmpty(),
                            recordType = parameters.recordType,
                            role = isMyTimeCardView.roleAnalyticsKeyFromView()
                        )
                    )
                }
            }
            is EntryUiModel.MissedPunch -> {
                // Missed punches have no category. Their record type, which is the punch type's
                // raw value, becomes the timeEntryType of the plus-icon event.
                entry.getAnalyticsEntryParameters()?.let { parameters ->
                    track(
                        Timecard.SingleDayViewMissingPunchCell.PlusIconTapped(
                            timeEntryType = parameters.recordType,
                            role = isMyTimeCardView.roleAnalyticsKeyFromView()
                        )
                    )
                }
            }
            is EntryUiModel.Correction -> {}
        }
    }

    /**
     * Accepts any entry kind. It sends the helper's category as timeEntryType and its record type
     * as recordType, always with the Supervisor key.
     */
    fun trackSupervisorNoteContextActionTapped(entry: SingleDayEntry) {
        // A MissedPunch yields an empty timeEntryType because its category is null; TimeDuration
        // and Correction entries send nothing.
        entry.getAnalyticsEntryParameters()?.let { parameters ->
            track(
                Timecard.SingleDayViewCommentCell.EllipsesIconTapped(
                    timeEntryType = parameters.category.orEmpty(),
                    recordType = parameters.recordType,
                    role = Role.Supervisor.analyticsKey
                )
            )
        }
    }

    /**
     * Maps an entry to its analytics category and record type, or to null for kinds with no such
     * event. This when is an expression without else, so it must cover every SingleDayEntry
     * subtype, and any new subtype must be handled here. A Time entry becomes "timeEntry" with its
     * punch type raw value. An AdjustmentUiModel becomes "adjustment" with its name, and an
     * EventUiModel becomes "event" with its description.
     */
    private fun SingleDayEntry.getAnalyticsEntryParameters(): AnalyticsEntryParameters? {
        return when (this) {
            is EntryUiModel.MissedPunch ->
                AnalyticsEntryParameters(
                    recordType = punchType.rawValue
                )
            is EntryUiModel.TimeDuration -> null
            is EntryUiModel.Time ->
                AnalyticsEntryParameters(
                    category = "timeEntry",
                    recordType = punchType.rawValue
                )
            is AdjustmentUiModel ->
                AnalyticsEntryParameters(
                    category = "adjustment",
                    recordType = name
                )
            is EventUiModel ->
                AnalyticsEntryParameters(
                    category = "event",
                    recordType = description
                )
            is EntryUiModel.Correction -> null
        }
    }

    /**
     * category defaults to null, which only the MissedPunch mapping relies on; callers turn a null
     * category into an empty string with orEmpty.
     */
    private data class AnalyticsEntryParameters(
        val category: String? = null,
        val recordType: String
    )

}

/*
 * Defines the timecard analytics events as a sealed hierarchy under Timecard, which implements
 * ActionEvent. Each screen, sheet or banner gets its own sealed subclass, and each data class leaf
 * under it stands for one presentation or one user action. A leaf keeps the values captured at
 * that moment in private constructor properties. It supplies a fixed eventName literal and builds
 * its properties map once, at construction, from those values, while version comes unchanged from
 * Timecard. Code that sends events only constructs a leaf and reads the three ActionEvent members;
 * there is no shared mutable state and no call order to follow.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format

/**
 * Root of every timecard event. Because it is sealed, its direct subclasses are all declared here,
 * so a when over the screen groups can be exhaustive. It overrides version and gives properties a
 * default, and leaves eventName to each leaf; that compiles because a sealed class is abstract.
 */
sealed class Timecard : ActionEvent {
    /**
     * Inferred as Int. No leaf overrides it, so raising it here changes the reported version of
     * every timecard event at once.
     */
    override val version = 2

    /**
     * Fallback for a subclass that declares no map of its own. Leaves replace it with a property
     * initializer, so each leaf's map is built once when the event object is created and is not
     * rebuilt on later reads.
     */
    override val properties: Map<String, Any?> = emptyMap()

    //#region Add Adjustment
    sealed class AddAdjustmentAddFlatRate : Timecard() {
        // Presentation of the add-flat-rate screen; Role is its only property and is passed
        // through as the caller's text.
        data class ScreenPresentation(
            private val role: String,
        ) : AddAdjustmentAddFlatRate() {
            /**
             * The name is a literal, not derived from the class name: the dotted screen path and
             * the suffix are typed out by hand. Renaming the class leaves the emitted name
             * untouched, and editing this text changes the name every consumer receives.
             */
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        // Save event of the add-flat-rate form. Every field except role is nullable, so it can be
        // built from a partly filled form, and amount arrives here as text rather than as the
        // Double used by the set-amount step.
        data class SaveButtonTapped(
            private val flatRateType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val amount: String?,
            private val note: String?,
            private val role: String,
        ) : AddAdjustmentAddFlatRate() {
            /**
             * The "+ User action" suffix marks taps, while presentations end in "Screen
             * presentation"; both are plain text inside the literal.
             */
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate => Save button tapped + User action"
            /**
             * Null fields are not dropped: the key stays in the map with a null value, which is
             * why the map type admits Any?. A present date becomes ISO 8601 text through
             * kotlinx-datetime's ISO format, and a null date stays null because ?.let skips the
             * lambda.
             */
            override val properties: Map<String, Any?> = mapOf(
                "FlatRateType" to flatRateType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "CostCenters" to costCenters,
                "Amount" to amount,
                "Note" to note,
                "Role" to role,
            )
        }
    }

    /**
     * Events for the amount step inside add-flat-rate. The class name runs the segments together
     * while the event name separates them with dots.
     */
    sealed class AddAdjustmentAddFlatRateAddFlatRateSetAmount : Timecard() {
        data class ScreenPresentation(
            private val role: String,
        ) : AddAdjustmentAddFlatRateAddFlatRateSetAmount() {
            /**
             * Three dotted segments, one per level of the path shown in the class name.
             */
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate.AddFlatRateSetAmount => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        /**
         * Amount and sign travel apart: amount is a non-null Double and isNegative is a separate
         * flag, so both must be known before the event can be built.
         */
        data class SaveButtonTapped(
            private val amount: Double,
            private val isNegative: Boolean,
            private val role: String,
        ) : AddAdjustmentAddFlatRateAddFlatRateSetAmount() {
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate.AddFlatRateSetAmount => Save button tapped + User action"
            /**
             * Amount keeps its numeric type in the map, but IsNegative is turned into the string
             * "true" or "false" by toString(). For example, amount 12.5 with isNegative true
             * yields Amount = 12.5 and IsNegative = "true".
             */
            override val properties: Map<String, Any?> = mapOf(
                "Amount" to amount,
                "IsNegative" to isNegative.toString(),
                "Role" to role,
            )
        }
    }

    /**
     * Error banner on the add-flat-rate screen; reason is non-null text, so the caller has to
     * supply some value for it.
     */
    sealed class AddAdjustmentAddFlatRateErrorBanner : Timecard() {
        data class ScreenPresentation(
            private val reason: String,
            private val role: String,
        ) : AddAdjustmentAddFlatRateErrorBanner() {
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate.ErrorBanner => Screen presentation"
            /**
             * mapOf with several pairs keeps insertion order, so a consumer iterating this map
             * sees Reason before Role.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Reason" to reason,
                "Role" to role,
            )
        }
    }

    // Analytics events for the timecard add-adjustment, add-piece-rate, error-banner and add-event sheets.
    sealed class AddAdjustmentSheet : Timecard() {

        /**
         * Presentation of the sheet where an adjustment kind is chosen. Here properties is
         * declared before eventName, which changes nothing because neither initializer reads the
         * other.
         */
        data class ScreenPresentation(
            private val role: String,
        ) : AddAdjustmentSheet() {
            /**
             * The explicit type arguments give this property the type Map<String, Any?> instead of
             * the Map<String, String> that inference would produce, so it has the same type as the
             * inherited member.
             */
            override val properties = mapOf<String, Any?>("Role" to role)
            override val eventName = "Timecard AddAdjustmentSheet => Screen presentation"
        }

        /**
         * Fired from the Next button of the adjustment sheet; selectedOption is non-null, so the
         * chosen option must be known before the event is built.
         */
        data class NextButtonTapped(
            private val selectedOption: String,
            private val role: String,
        ) : AddAdjustmentSheet() {
            override val properties = mapOf<String, Any?>(
                "SelectedOption" to selectedOption,
                "Role" to role,
            )
            override val eventName = "Timecard AddAdjustmentSheet => Next button tapped + User action"
        }
    }

    /**
     * Events for the add-event sheet; its save leaf sends eight properties.
     */
    sealed class AddEventSheet : Timecard() {

        data class ScreenPresentation(
            private val role: String,
        ) : AddEventSheet() {
            override val properties = mapOf<String, Any?>("Role" to role)
            override val eventName = "Timecard AddEventSheet => Screen presentation"
        }

        /**
         * Every form value except role is nullable. applyToOvertime is already text, unlike the
         * Boolean isNegative in the flat-rate events, so it is forwarded as given with no
         * toString().
         */
        data class SaveButtonTapped(
            private val timeEntryType: String?,
            private val date: LocalDateTime?,
            private val hoursCount: Double?,
            private val costCenters: String?,
            private val payLevel: String?,
            private val applyToOvertime: String?,
            private val note: String?,
            private val role: String,
        ) : AddEventSheet() {
            /**
             * The field hoursCount is sent under the shorter key HoursCnt, the same Cnt spelling
             * used for counts elsewhere. A null hour count and a null date both appear as null
             * entries rather than missing keys.
             */
            override val properties = mapOf<String, Any?>(
                "TimeEntryType" to timeEntryType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "HoursCnt" to hoursCount,
                "CostCenters" to costCenters,
                "PayLevel" to payLevel,
                "ApplyToOvertime" to applyToOvertime,
                "Note" to note,
                "Role" to role,
            )
            override val eventName = "Timecard AddEventSheet => Save button tapped + User action"
        }
    }

    /**
     * Events for adding a piece-rate adjustment; the group parallels the flat-rate one but records
     * Units instead of Amount.
     */
    sealed class AddAdjustmentAddPieceRate : Timecard() {

        data class ScreenPresentation(
            private val role: String,
        ) : AddAdjustmentAddPieceRate() {
            override val properties = mapOf<String, Any?>("Role" to role)
            override val eventName = "Timecard AddAdjustment.AddPieceRate => Screen presentation"
        }

        /**
         * units is a nullable Double, so the save can be logged before a quantity is entered;
         * pieceRateType, date, costCenters and note are optional too.
         */
        data class SaveButtonTapped(
            private val pieceRateType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val units: Double?,
            private val note: String?,
            private val role: String,
        ) : AddAdjustmentAddPieceRate() {
            /**
             * Same date handling as the other save events: ISO text when set, null otherwise. Keys
             * are PascalCase while the constructor names are camelCase, so a new field needs its
             * key written by hand.
             */
            override val properties = mapOf<String, Any?>(
                "PieceRateType" to pieceRateType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "CostCenters" to costCenters,
                "Units" to units,
                "Note" to note,
                "Role" to role,
            )
            override val eventName = "Timecard AddAdjustment.AddPieceRate => Save button tapped + User action"
        }
    }

    /**
     * Error banner for the add-piece-rate screen; like the flat-rate banner it records a reason
     * next to the role.
     */
    sealed class AddAdjustmentAddPieceRateErrorBanner : Timecard() {

        data class ScreenPresentation(
            private val reason: String,
            private val role: String,
        ) : AddAdjustmentAddPieceRateErrorBanner() {
            override val properties = mapOf<String, Any?>(
                "Reason" to reason,
                "Role" to role,
            )
            override val eventName = "Timecard AddAdjustment.AddPieceRate.ErrorBanner => Screen presentation"
        }
    }

    /**
     * add event sheet -> error banner
     */
    sealed class AddEventSheetErrorBanner : Timecard() {

        /**
         * Screen presentation
         *
         * Fired when error banner is displayed in the Add event sheet
         */
        data class ScreenPresentation(
            private val reason: String,
            private val role: String
        ) : AddEventSheetErrorBanner() {
            /**
             * Both values are non-null here, yet the declared type still admits null, matching the
             * inherited member.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Reason" to reason,
                "Role" to role
            )

            /**
             * The String type is written out; the leaves that leave it to inference end up with
             * the same type.
             */
            override val eventName: String =
                "Timecard AddEventSheet.ErrorBanner => Screen presentation"

        }

    }

    /**
     * sheet
     */
    sealed class AddTimeEntrySheet : Timecard() {

        /**
         * Screen presentation
         *
         * Fired when the Add time entry sheet is displayed
         */
        data class ScreenPresentation(
            private val role: String
        ) : AddTimeEntrySheet() {
            /**
             * A one-entry map; the Role value is the constructor text unchanged.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard AddTimeEntrySheet => Screen presentation"

        }

        /**
         * Save button tapped
         *
         * Fired when the 'Save' button of the Add time entry sheet is tapped
         */
        data class SaveButtonTapped(
            private val timeEntryType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val note: String?,
            private val role: String
        ) : AddTimeEntrySheet() {
            /**
             * Formats the date with the receiver-style format extension imported at the top rather
             * than calling the format object directly. The extension delegates to
             * LocalDateTime.Formats.ISO, so the Date text matches the other save events. Unlike
             * the add-event save, this map has no hours, pay level or overtime keys.
             */
            override val properties: Map<String, Any?> = mapOf(
                "TimeEntryType" to timeEntryType,
                "Date" to date?.let { it.format(LocalDateTime.Formats.ISO) },
                "CostCenters" to costCenters,
                "Note" to note,
                "Role" to role
            )

            override val eventName: String =
                "Timecard AddTimeEntrySheet => Save button tapped + User action"

        }

    }

    /**
     * sheet -> error banner
     */
    sealed class AddTimeEntrySheetErrorBanner : Timecard() {

        /**
         * Screen presentation
         *
         * Fired when error banner is displayed in the Add time entry sheet
         */
        data class ScreenPresentation(
            private val reason: String,
            private val role: String
        ) : AddTimeEntrySheetErrorBanner() {
            /**
             * Same two keys as the other error banners, so banners from different sheets differ
             * only in their event names.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Reason" to reason,
                "Role" to role
            )

            override val eventName: String =
                "Timecard AddTimeEntrySheet.ErrorBanner => Screen presentation"

        }

    }

    /**
     * full screen error
     */
    sealed class AddTimeEntryFullScreenError : Timecard() {

        /**
         * Screen presentation
         *
         * Fired when the full screen error is displayed
         */
        data class ScreenPresentation(
            private val role: String
        ) : AddTimeEntryFullScreenError() {
            /**
             * Only Role is recorded; unlike the banner events, this full-screen error has no
             * reason field.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )

            override val eventName: String =
                "Timecard AddTimeEntryFullScreenError => Screen presentation"

        }

    }

    /**
     * Inside Timecard the simple name Calendar refers to this nested class and not to any platform
     * calendar type. The leaves below call its constructor both as Timecard.Calendar() and as
     * Calendar(); both forms name the same class.
     */
    sealed class Calendar : Timecard() {

        /**
         * Error count, correction count and status of the calendar as shown. All are non-null, so
         * the caller must resolve them before building the event.
         */
        data class ScreenPresentation(
            private val errorsCount: Int,
            private val correctionsCount: Int,
            private val status: String,
            private val role: String,
        ) : Timecard.Calendar() {

            /**
             * Declared Map<String, Any>, narrower than the inherited Map<String, Any?>. This
             * compiles because Map is covariant in its value type, but a nullable value could not
             * be added here without widening the type.
             */
            override val properties: Map<String, Any> = mapOf(
                "ErrorsCnt" to errorsCount,
                "CorrectionsCnt" to correctionsCount,
                "Status" to status,
                "Role" to role,
            )

            override val eventName: String = "Timecard Calendar => Screen presentation"
        }

        /**
         * Approving and unapproving the whole card are separate classes with the same field.
         * Data-class equality checks the class first, so the two never compare equal even for the
         * same role.
         */
        data class ApproveTimeCardTapped(private val role: String) : Timecard.Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )

            override val eventName: String = "Timecard Calendar => Approve Time Card tapped + User action"
        }

        data class UnapproveTimeCardTapped(private val role: String) : Timecard.Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Unapprove Time Card tapped + User action"
        }

        /**
         * Requesting approval and cancelling that request are separate leaves, each recording only
         * the role.
         */
        data class SubmitForApprovalButtonTapped(private val role: String) : Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Submit for Approval button tapped + User action"
        }

        data class CancelApprovalButtonTapped(private val role: String) : Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Cancel Approval button tapped + User action"
        }

        /**
         * Only the role is recorded for the pay-period chip tap; no period details are attached.
         */
        data class PayPeriodChipTapped(private val role: String) : Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Pay Period Chip tapped + User action"
        }

        /**
         * The single-day view has its own PlusIconTapped. That is a different type with a
         * different event name, so imports or qualifiers decide which one is built.
         */
        data class PlusIconTapped(private val role: String) : Calendar() {

            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard Calendar => Plus icon tapped + User action"
        }
    }

    /**
     * Total-hours view opened from the calendar: one leaf for its presentation and one for its
     * cancel action.
     */
    sealed class CalendarEmployeeTotalHours : Timecard() {

        data class ScreenPresentation(private val role: String) : Timecard.CalendarEmployeeTotalHours() {

            override val properties: Map<String, Any> = mapOf("Role" to role)

            override val eventName: String = "Timecard Calendar.EmployeeTotalHours => Screen presentation"
        }

        data class CancelTapped(private val role: String) : Timecard.CalendarEmployeeTotalHours() {

            override val properties: Map<String, Any> = mapOf("Role" to role)

            override val eventName: String = "Timecard Calendar.EmployeeTotalHours => Cancel tapped + User action"
        }
    }

    /**
     * Lock banner on the calendar. The landing screen and the single-day view, and the employee
     * list as a banner nested under it, each declare their own lock-banner group with the same
     * role-only shape.
     */
    sealed class CalendarTemporaryLockBanner : Timecard() {

        data class ScreenPresentation(private val role: String) : Timecard.CalendarTemporaryLockBanner() {

            override val properties: Map<String, Any> = mapOf("Role" to role)

            override val eventName: String = "Timecard Calendar.TemporaryLockBanner => Screen presentation"
        }
    }

    // Analytics events for the calendar load error, correction details and approval error banner screens.
    // Each event carries its role and event name, and exposes its properties map.
    sealed class CalendarTimeCardLoadError : Timecard() {
        /**
         * Presentation of the calendar's load-error state; the retry tap below is a separate leaf,
         * so the two are reported under different names.
         */
        data class ScreenPresentation(private val role: String) : CalendarTimeCardLoadError() {
            override val eventName: String = "Timecard Calendar.TimeCardLoadError => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        /**
         * Each retry tap is a new event built with the same role, and two such events compare
         * equal as data-class instances.
         */
        data class RetryButtonTapped(private val role: String) : CalendarTimeCardLoadError() {
            override val eventName: String = "Timecard Calendar.TimeCardLoadError => Retry button tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }
    }

    /**
     * Events for the screen showing one correction. The approve and deny leaves add the correction
     * type, the time type and the changed fields.
     */
    sealed class CorrectionDetails : Timecard() {
        data class ScreenPresentation(private val role: String) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        /**
         * Back-arrow tap on correction details; role only.
         */
        data class BackArrowIconTapped(private val role: String) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Back arrow icon tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        data class NoteBoxTapped(private val role: String) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Note box tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        /**
         * changedFields is a nullable list of field names. The list itself goes into the map, not
         * a joined string.
         */
        data class ApproveButtonTapped(
            private val correctionType: String,
            private val timeType: String,
            private val changedFields: List<String>?,
            private val role: String,
        ) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Approve button tapped + User action"
            /**
             * When changedFields is null, the ChangedFields key is still present with a null
             * value. An empty list is sent as an empty list, so the two cases stay
             * distinguishable.
             */
            override val properties: Map<String, Any?> = mapOf(
                "CorrectionType" to correctionType,
                "TimeType" to timeType,
                "ChangedFields" to changedFields,
                "Role" to role,
            )
        }

        /**
         * Mirror of ApproveButtonTapped with the same keys and types; only the class and the event
         * name differ.
         */
        data class DenyButtonTapped(
            private val correctionType: String,
            private val timeType: String,
            private val changedFields: List<String>?,
            private val role: String,
        ) : CorrectionDetails() {
            override val eventName: String = "Timecard CorrectionDetails => Deny button tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "CorrectionType" to correctionType,
                "TimeType" to timeType,
                "ChangedFields" to changedFields,
                "Role" to role,
            )
        }
    }

    /**
     * Approval error banner on correction details; it records the role only, with no reason field.
     */
    sealed class CorrectionDetailsApprovalErrorBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : CorrectionDetailsApprovalErrorBanner() {
            override val eventName: String = "Timecard CorrectionDetails.ApprovalErrorBanner => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }
    }

    /**
     * Cost center picker events. The eventName members here have no explicit type and are inferred
     * as String.
     */
    sealed class CostCenters : Timecard() {
        data class ScreenPresentation(private val role: String) : CostCenters() {
            override val eventName = "Timecard CostCenters => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class CloseButtonTapped(private val role: String) : CostCenters() {
            override val eventName = "Timecard CostCenters => Close button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class SaveButtonTapped(private val role: String) : CostCenters() {
            override val eventName = "Timecard CostCenters => Save button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        /**
         * The chosen level goes out as text under CostCenterLevel. Both values are non-null, which
         * fits the Map<String, Any> type.
         */
        data class CostCenterLevelTapped(private val costCenterLevel: String, private val role: String) : CostCenters() {
            override val eventName = "Timecard CostCenters => Cost center level tapped + User action"
            override val properties: Map<String, Any> = mapOf("CostCenterLevel" to costCenterLevel, "Role" to role)
        }
    }

    /**
     * The leaf names repeat those in CostCenters, but these are separate nested types. Callers
     * must qualify them, for example as CostCentersSelection.SaveButtonTapped, and their event
     * names carry the extra .Selection segment.
     */
    sealed class CostCentersSelection : Timecard() {
        data class ScreenPresentation(private val role: String) : CostCentersSelection() {
            override val eventName = "Timecard CostCenters.Selection => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class CloseButtonTapped(private val role: String) : CostCentersSelection() {
            override val eventName = "Timecard CostCenters.Selection => Close button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class SaveButtonTapped(private val role: String) : CostCentersSelection() {
            override val eventName = "Timecard CostCenters.Selection => Save button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class CostCenterLevelTapped(private val costCenterLevel: String, private val role: String) : CostCentersSelection() {
            override val eventName = "Timecard CostCenters.Selection => Cost center level tapped + User action"
            override val properties: Map<String, Any> = mapOf("CostCenterLevel" to costCenterLevel, "Role" to role)
        }
    }

    /**
     * The group holds a single leaf for the delete action on the event sheet, with the role as its
     * only property.
     */
    sealed class DeleteEventSheet : Timecard() {
        data class DeleteButtonTapped(private val role: String) : DeleteEventSheet() {
            override val eventName = "Timecard DeleteEventSheet => Delete button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    /**
     * Delete actions for piece-rate and flat-rate adjustments live in two separate groups, each
     * holding one role-only leaf.
     */
    sealed class DeleteAdjustmentDeletePieceRate : Timecard() {
        data class DeleteButtonTapped(private val role: String) : DeleteAdjustmentDeletePieceRate() {
            override val eventName = "Timecard DeleteAdjustment.DeletePieceRate => Delete button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    sealed class DeleteAdjustmentDeleteFlatRate : Timecard() {
        data class DeleteButtonTapped(private val role: String) : DeleteAdjustmentDeleteFlatRate() {
            override val eventName = "Timecard DeleteAdjustment.DeleteFlatRate => Delete button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    /**
     * Edit counterpart of the add-time-entry save, with the same five keys and the same date
     * formatting.
     */
    sealed class EditTimeEntrySheet : Timecard() {
        data class SaveButtonTapped(
            private val timeEntryType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val note: String?,
            private val role: String
        ) : EditTimeEntrySheet() {
            override val properties: Map<String, Any?> = mapOf(
                "TimeEntryType" to timeEntryType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "CostCenters" to costCenters,
                "Note" to note,
                "Role" to role
            )
            override val eventName = "Timecard EditTimeEntrySheet => Save button tapped + User action"
        }
    }

    /**
     * Edit counterpart of the add-event save. The eight keys and their nullability match
     * AddEventSheet.SaveButtonTapped, so the two differ only in their event names.
     */
    sealed class EditEventSheet : Timecard() {
        data class SaveButtonTapped(
            private val timeEntryType: String?,
            private val date: LocalDateTime?,
            private val hoursCount: Double?,
            private val costCenters: String?,
            private val payLevel: String?,
            private val applyToOvertime: String?,
            private val note: String?,
            private val role: String
        ) : EditEventSheet() {
            override val properties: Map<String, Any?> = mapOf(
                "TimeEntryType" to timeEntryType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "HoursCnt" to hoursCount,
                "CostCenters" to costCenters,
                "PayLevel" to payLevel,
                "ApplyToOvertime" to applyToOvertime,
                "Note" to note,
                "Role" to role
            )
            override val eventName = "Timecard EditEventSheet => Save button tapped + User action"
        }
    }

    /**
     * An edited flat rate records only the amount, its sign flag and the role, not the type, date,
     * cost centers or note that the add-flat-rate save sends.
     */
    sealed class EditAdjustmentEditFlatRate : Timecard() {
        data class SaveButtonTapped(
            private val amount: Double,
            private val isNegative: Boolean,
            private val role: String
        ) : EditAdjustmentEditFlatRate() {
            /**
             * IsNegative is turned into a string as in the set-amount step, so false becomes
             * "false", while Amount stays a Double.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Amount" to amount,
                "IsNegative" to isNegative.toString(),
                "Role" to role
            )
            override val eventName = "Timecard EditAdjustment.EditFlatRate => Save button tapped + User action"
        }
    }

    /**
     * An edited piece rate keeps all six keys of the add-piece-rate save, including the
     * ISO-formatted date.
     */
    sealed class EditAdjustmentEditPieceRate : Timecard() {
        data class SaveButtonTapped(
            private val pieceRateType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val units: Double?,
            private val note: String?,
            private val role: String
        ) : EditAdjustmentEditPieceRate() {
            override val properties: Map<String, Any?> = mapOf(
                "PieceRateType" to pieceRateType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "CostCenters" to costCenters,
                "Units" to units,
                "Note" to note,
                "Role" to role
            )
            override val eventName = "Timecard EditAdjustment.EditPieceRate => Save button tapped + User action"
        }
    }

    /**
     * Delete action on the time entry sheet; role only.
     */
    sealed class DeleteTimeEntrySheet : Timecard() {
        data class DeleteButtonTapped(
            private val role: String
        ) : DeleteTimeEntrySheet() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard DeleteTimeEntrySheet => Delete button tapped + User action"
        }
    }

    // Timecard analytics events, each carrying its properties and event name.
    sealed class EmployeeList : Timecard() {
        /**
         * Employee list events. Most carry only the role, while FilterApplied records the filter
         * lists before and after.
         */
        data class ScreenPresentation(private val role: String) : EmployeeList() {
            override val eventName: String = "Timecard EmployeeList => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class InfoTapped(private val role: String) : EmployeeList() {
            override val eventName: String = "Timecard EmployeeList => Info tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class SearchBarTapped(private val role: String) : EmployeeList() {
            override val eventName: String = "Timecard EmployeeList => Search bar tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class FilterTapped(private val role: String) : EmployeeList() {
            override val eventName: String = "Timecard EmployeeList => Filter tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        /**
         * Carries filter names only, never the selected values.
         */
        data class FilterApplied(
            private val previousFilters: List<String>,
            private val appliedFilters: List<String>,
            private val role: String,
        ) : EmployeeList() {
            override val eventName: String = "Timecard EmployeeList => Filter applied + User action"
            /**
             * Both filter lists go into the map as lists. Comparing them shows what changed:
             * previous [A] and applied [A, B] means B was added.
             */
            override val properties: Map<String, Any> = mapOf(
                "PreviousFilters" to previousFilters,
                "AppliedFilters" to appliedFilters,
                "Role" to role,
            )
        }
    }

    /**
     * Presentation of the info text opened from the employee list.
     */
    sealed class EmployeeListInfoText : Timecard() {
        data class ScreenPresentation(private val role: String) : EmployeeListInfoText() {
            override val eventName: String = "Timecard EmployeeList.InfoText => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    sealed class EmployeeListTemporaryLockBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : EmployeeListTemporaryLockBanner() {
            override val eventName: String = "Timecard EmployeeList.TemporaryLockBanner => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    /**
     * Filter panel events. ResetTapped reports how many items were selected, and ApplyTapped
     * reports the chosen values.
     */
    sealed class Filter : Timecard() {
        data class ScreenPresentation(private val role: String) : Filter() {
            override val eventName: String = "Timecard Filter => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        /**
         * selectedItemsCount goes out as an Int under SelectedItemsCnt; zero is sent as 0 and is
         * not omitted.
         */
        data class ResetTapped(private val selectedItemsCount: Int, private val role: String) : Filter() {
            override val eventName: String = "Timecard Filter => Reset tapped + User action"
            override val properties: Map<String, Any> = mapOf(
                "SelectedItemsCnt" to selectedItemsCount,
                "Role" to role
            )
        }

        /**
         * employees is a single string while status and payrollPolicies are lists, so the three
         * filter dimensions reach the map in different shapes.
         */
        data class ApplyTapped(
            private val employees: String,
            private val status: List<String>,
            private val payrollPolicies: List<String>,
            private val role: String
        ) : Filter() {
            override val eventName: String = "Timecard Filter => Apply tapped + User action"
            override val properties: Map<String, Any> = mapOf(
                "Employees" to employees,
                "Status" to status,
                "PayrollPolicies" to payrollPolicies,
                "Role" to role
            )
        }

        data class CloseButtonTapped(private val role: String) : Filter() {
            override val eventName: String = "Timecard Filter => Close button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    /**
     * Add menu for events; only its presentation is tracked.
     */
    sealed class EventAddMenu : Timecard() {
        data class ScreenPresentation(private val role: String) : EventAddMenu() {
            override val eventName: String = "Timecard EventAddMenu => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    // Analytics events of the timecard feature. [LandingEmployeeTimeCards] holds the landing
    // screen's employee timecard events, each with its own properties and event name.
    sealed class LandingEmployeeTimeCards : Timecard() {
        /**
         * screenState is required text while payPeriodsCount is nullable, so the presentation can
         * be logged without a count; the PayPeriodsCnt key is then null.
         */
        data class ScreenPresentation(
            private val screenState: String,
            private val payPeriodsCount: Int?,
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "ScreenState" to screenState,
                "PayPeriodsCnt" to payPeriodsCount,
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Screen presentation"
        }
        /**
         * Info tap on the pay periods section; role only.
         */
        data class PayPeriodsInfoTapped(
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Pay Periods Info tapped + User action"
        }
        /**
         * Values of the tapped pay period: its type, days left, number of timecards, total hours
         * as a Double, and status. All are non-null even though the map type allows null.
         */
        data class PayPeriodsViewAllTimeCardsTapped(
            private val payPeriodType: String,
            private val daysLeftCount: Int,
            private val timecardsCount: Int,
            private val hoursCount: Double,
            private val status: String,
            private val role: String
        ) : LandingEmployeeTimeCards() {
            /**
             * Counts take the Cnt suffix in keys. For example, daysLeftCount 3 becomes DaysLeftCnt
             * = 3 and hoursCount 37.5 becomes HoursCnt = 37.5, each boxed into the map as Int or
             * Double.
             */
            override val properties: Map<String, Any?> = mapOf(
                "PayPeriodType" to payPeriodType,
                "DaysLeftCnt" to daysLeftCount,
                "TimecardsCnt" to timecardsCount,
                "HoursCnt" to hoursCount,
                "Status" to status,
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Pay Periods View All Time Cards tapped + User action"
        }
        data class FilterTapped(
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Filter tapped + User action"
        }
        data class SearchBarTapped(
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Search bar tapped + User action"
        }
        /**
         * Pull-to-refresh on the landing list is reported as a user action carrying only the role.
         */
        data class PullToRefreshPerformed(
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Pull to refresh performed + User action"
        }
        /**
         * Two separate counts. With errorTimecardsCount 2 and errorsCount 5 the map holds
         * ErrorTimecardsCnt = 2 and ErrorsCnt = 5.
         */
        data class ErrorsTileTapped(
            private val errorTimecardsCount: Int,
            private val errorsCount: Int,
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "ErrorTimecardsCnt" to errorTimecardsCount,
                "ErrorsCnt" to errorsCount,
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Errors tile tapped + User action"
        }
        /**
         * The constructor puts correctionsCount first, the reverse of the errors tile, where the
         * timecard count leads. Both parameters are Int, so swapped positional arguments compile
         * silently; named arguments avoid that.
         */
        data class CorrectionsTileTapped(
            private val correctionsCount: Int,
            private val correctionPendingTimecardsCount: Int,
            private val role: String
        ) : LandingEmployeeTimeCards() {
            override val properties: Map<String, Any?> = mapOf(
                "CorrectionsCnt" to correctionsCount,
                "CorrectionPendingTimecardsCnt" to correctionPendingTimecardsCount,
                "Role" to role
            )
            override val eventName = "Timecard Landing.EmployeeTimeCards => Corrections tile tapped + User action"
        }
    }

    sealed class LandingEmployeeTimeCardsApprovalRequiredBanner : Timecard() {
        /**
         * Records timecardsCount under TimecardsCnt next to the role; both are non-null.
         */
        data class ScreenPresentation(private val timecardsCount: Int, private val role: String) : LandingEmployeeTimeCardsApprovalRequiredBanner() {
            override val properties: Map<String, Any> = mapOf(
                "TimecardsCnt" to timecardsCount,
                "Role" to role,
            )
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsApprovalRequiredBanner => Screen presentation"
        }

        /**
         * View button on the approval-required banner; role only.
         */
        data class ViewButtonTapped(private val role: String) : LandingEmployeeTimeCardsApprovalRequiredBanner() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsApprovalRequiredBanner => View button tapped + User action"
        }

    }
    /**
     * Pay-period total-hours view on the landing screen. The cancel leaf is declared before the
     * presentation leaf, which has no runtime effect.
     */
    sealed class LandingEmployeeTimeCardsPayPeriodTotalHours : Timecard() {
        data class CancelTapped(private val role: String) : LandingEmployeeTimeCardsPayPeriodTotalHours() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsPayPeriodTotalHours => Cancel tapped + User action"
        }

        data class ScreenPresentation(private val role: String) : LandingEmployeeTimeCardsPayPeriodTotalHours() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsPayPeriodTotalHours => Screen presentation"
        }
    }
    /**
     * Lock banner on the landing screen, with the same role-only shape as the other lock banners.
     */
    sealed class LandingEmployeeTimeCardsTemporaryLockBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : LandingEmployeeTimeCardsTemporaryLockBanner() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsTemporaryLockBanner => Screen presentation"
        }
    }

    /**
     * Employee search events; EmployeeNameTapped also records a source.
     */
    sealed class SearchEmployees : Timecard() {
        data class CloseButtonTapped(private val role: String) : SearchEmployees() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard SearchEmployees => Close button tapped + User action"
        }

        /**
         * source is required text sent under Source; the set of values it takes comes from the
         * caller.
         */
        data class EmployeeNameTapped(private val source: String, private val role: String) : SearchEmployees() {
            override val properties: Map<String, Any> = mapOf(
                "Source" to source,
                "Role" to role,
            )
            override val eventName: String = "Timecard SearchEmployees => Employee name tapped + User action"
        }

        data class ScreenPresentation(private val role: String) : SearchEmployees() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard SearchEmployees => Screen presentation"
        }
    }

    /**
     * Actions and presentation of the single-day view. Date-level approve and unapprove are
     * separate leaves, as the card-level ones are on the calendar.
     */
    sealed class SingleDayView : Timecard() {
        data class ApproveDateTapped(
            private val role: String
        ) : SingleDayView() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Approve date tapped + User action"
        }

        data class UnapproveDateTapped(
            private val role: String
        ) : SingleDayView() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Unapprove date tapped + User action"
        }

        data class PlusIconTapped(
            private val role: String
        ) : SingleDayView() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Plus icon tapped + User action"
        }

        data class InfoTapped(
            private val role: String
        ) : SingleDayView() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Info tapped + User action"
        }

        /**
         * Seven Int counts describe the day when it is shown. For 1 error, 0 corrections and 3
         * time entries, the map holds ErrorsCnt 1, CorrectionsCnt 0 and TimeEntriesCnt 3 along
         * with the rest. With seven Ints in a row, named arguments keep them from being swapped
         * silently.
         */
        data class ScreenPresentation(
            private val errorsCount: Int,
            private val correctionsCount: Int,
            private val timeEntriesCount: Int,
            private val adjustmentsCount: Int,
            private val eventsCount: Int,
            private val supervisorNotesCount: Int,
            private val employeeNotesCount: Int,
            private val role: String
        ) : SingleDayView() {
            override val properties: Map<String, Any> = mapOf(
                "ErrorsCnt" to errorsCount,
                "CorrectionsCnt" to correctionsCount,
                "TimeEntriesCnt" to timeEntriesCount,
                "AdjustmentsCnt" to adjustmentsCount,
                "EventsCnt" to eventsCount,
                "SupervisorNotesCnt" to supervisorNotesCount,
                "EmployeeNotesCnt" to employeeNotesCount,
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView => Screen presentation"
        }
    }

    /**
     * Add-note dialog of the single-day view; cancel and submit are tracked as separate role-only
     * leaves.
     */
    sealed class SingleDayViewAddNote : Timecard() {
        data class CancelTapped(
            private val role: String
        ) : SingleDayViewAddNote() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView.AddNote => Cancel tapped + User action"
        }

        data class SubmitTapped(
            private val role: String
        ) : SingleDayViewAddNote() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView.AddNote => Submit tapped + User action"
        }
    }

    /**
     * Approve-correction dialog in the single-day view, kept apart from the approve button on the
     * correction details screen by its own event names.
     */
    sealed class SingleDayViewApproveCorrection : Timecard() {
        data class CancelTapped(
            private val role: String
        ) : SingleDayViewApproveCorrection() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView.ApproveCorrection => Cancel tapped + User action"
        }

        data class SubmitTapped(
            private val role: String
        ) : SingleDayViewApproveCorrection() {
            override val properties: Map<String, Any> = mapOf(
                "Role" to role
            )

            override val eventName: String = "Timecard SingleDayView.ApproveCorrection => Submit tapped + User action"
        }
    }

    // Analytics event types for the single day view's error banners, comment cell and correction cell.
    sealed class SingleDayViewApproveDateErrorBanner : Timecard() {
        /**
         * Approve-date error banner. This group and the next three banner groups each hold one
         * role-only presentation leaf.
         */
        data class ScreenPresentation(private val role: String) : SingleDayViewApproveDateErrorBanner() {
            override val eventName = "Timecard SingleDayView.ApproveDateErrorBanner => Screen presentation"
            /**
             * No type is declared, so mapOf("Role" to role) is inferred as Map<String, String>.
             * That still overrides the inherited map because Map's value type is covariant, and
             * the inferred type follows whatever entries are written.
             */
            override val properties = mapOf("Role" to role)
        }
    }

    sealed class SingleDayViewCantApproveCorrectionErrorBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewCantApproveCorrectionErrorBanner() {
            override val eventName = "Timecard SingleDayView.CantApproveCorrectionErrorBanner => Screen presentation"
            override val properties = mapOf("Role" to role)
        }
    }

    sealed class SingleDayViewCantDeleteEntryErrorBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewCantDeleteEntryErrorBanner() {
            override val eventName = "Timecard SingleDayView.CantDeleteEntryErrorBanner => Screen presentation"
            override val properties = mapOf("Role" to role)
        }
    }

    sealed class SingleDayViewCantDenyCorrectionErrorBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewCantDenyCorrectionErrorBanner() {
            override val eventName = "Timecard SingleDayView.CantDenyCorrectionErrorBanner => Screen presentation"
            override val properties = mapOf("Role" to role)
        }
    }

    /**
     * The ellipses tap on a comment cell records the entry type and the record type as text,
     * besides the role.
     */
    sealed class SingleDayViewCommentCell : Timecard() {
        data class EllipsesIconTapped(
            private val timeEntryType: String,
            private val recordType: String,
            private val role: String
        ) : SingleDayViewCommentCell() {
            override val eventName = "Timecard SingleDayView.CommentCell => Ellipses icon tapped + User action"
            /**
             * All three values are non-null strings, so this map is inferred as Map<String,
             * String>.
             */
            override val properties = mapOf(
                "TimeEntryType" to timeEntryType,
                "RecordType" to recordType,
                "Role" to role,
            )
        }
    }

    /**
     * Actions on a correction cell of the single-day view. Only the disclosure-icon leaf adds a
     * field, timeEntryType; the others carry the role alone.
     */
    sealed class SingleDayViewCorrectionCell : Timecard() {
        data class CancelCorrectionTapped(private val role: String) : SingleDayViewCorrectionCell() {
            override val eventName = "Timecard SingleDayView.CorrectionCell => Cancel Correction tapped + User action"
            override val properties = mapOf("Role" to role)
        }

        data class CorrectionApproveTapped(private val role: String) : SingleDayViewCorrectionCell() {
            override val eventName = "Timecard SingleDayView.CorrectionCell => Correction Approve tapped + User action"
            override val properties = mapOf("Role" to role)
        }

        data class CorrectionDenyTapped(private val role: String) : SingleDayViewCorrectionCell() {
            override val eventName = "Timecard SingleDayView.CorrectionCell => Correction Deny tapped + User action"
            override val properties = mapOf("Role" to role)
        }

        data class DisclosureIconTapped(
            private val timeEntryType: String,
            private val role: String,
        ) : SingleDayViewCorrectionCell() {
            override val eventName = "Timecard SingleDayView.CorrectionCell => Disclosure icon tapped + User action"
            override val properties = mapOf(
                "TimeEntryType" to timeEntryType,
                "Role" to role,
            )
        }
    }

    // Nested event types for the single-day view's delete-supervisor-note, deny-correction,
    // entry-ellipses-menu, full-screen-error and missing-punch-cell screens. Each event carries
    // its role (and, for one of them, a time entry type) and reports its properties and event name.
    sealed class SingleDayViewDeleteSupervisorNote : Timecard() {

        /**
         * Confirmation for deleting a supervisor note; the cancel and delete choices are separate
         * leaves.
         */
        data class CancelTapped(private val role: String) : SingleDayViewDeleteSupervisorNote() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.DeleteSupervisorNote => Cancel tapped + User action"
        }

        data class DeleteTapped(private val role: String) : SingleDayViewDeleteSupervisorNote() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.DeleteSupervisorNote => Delete tapped + User action"
        }
    }

    /**
     * Deny-correction dialog, with the same cancel and submit pair as the approve-correction
     * dialog.
     */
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

    /**
     * Menu opened from an entry's ellipses, with one role-only leaf per option.
     */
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

    /**
     * Full-screen error of the single-day view. It is a different type from the add-time-entry
     * full-screen error, and its event name carries the SingleDayView path.
     */
    sealed class SingleDayViewFullScreenError : Timecard() {

        data class ScreenPresentation(private val role: String) : SingleDayViewFullScreenError() {
            override val properties = mapOf<String, Any?>(
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.FullScreenError => Screen presentation"
        }
    }

    sealed class SingleDayViewMissingPunchCell : Timecard() {

        /**
         * timeEntryType is non-null text sent as TimeEntryType next to the role.
         */
        data class PlusIconTapped(private val timeEntryType: String, private val role: String) : SingleDayViewMissingPunchCell() {
            override val properties = mapOf<String, Any?>(
                "TimeEntryType" to timeEntryType,
                "Role" to role
            )
            override val eventName = "Timecard SingleDayView.MissingPunchCell => Plus icon tapped + User action"
        }
    }

    // This file holds part of the Timecard class: the nested event types for the single-day
    // view's note menu, record cell, record options, total hours and temporary lock banner.
    // Members used here but declared in other parts of the class:
    //   abstract val properties: Map<String, Any>
    sealed class SingleDayViewNoteMenu : Timecard() {
        /**
         * Note menu events; each of its four leaves carries only the role.
         */
        data class ScreenPresentation(private val role: String) : SingleDayViewNoteMenu() {
            override val eventName: String = "Timecard SingleDayView.NoteMenu => Screen presentation"

            /**
             * The trailing comma lets another key be added on the next line without editing this
             * one.
             */
            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
        data class EditNoteTapped(private val role: String) : SingleDayViewNoteMenu() {
            override val eventName: String = "Timecard SingleDayView.NoteMenu => Edit Note tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
        data class DeleteNoteTapped(private val role: String) : SingleDayViewNoteMenu() {
            override val eventName: String = "Timecard SingleDayView.NoteMenu => Delete Note tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }

        data class CancelTapped(private val role: String) : SingleDayViewNoteMenu() {
            override val eventName: String = "Timecard SingleDayView.NoteMenu => Cancel tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
    }

    sealed class SingleDayViewRecordCell : Timecard() {
        /**
         * The record cell's ellipses event sends category where the comment cell's ellipses event
         * sends a time entry type; both also send recordType.
         */
        data class EntryEllipsesIconTapped(
            private val category: String,
            private val recordType: String,
            private val role: String,
        ) : SingleDayViewRecordCell() {
            override val eventName: String = "Timecard SingleDayView.RecordCell => Entry ellipses icon tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Category" to category,
                "RecordType" to recordType,
                "Role" to role,
            )
        }
    }

    /**
     * Options sheet for a record; only its presentation is tracked.
     */
    sealed class SingleDayViewRecordOptions : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewRecordOptions() {
            override val eventName: String = "Timecard SingleDayView.RecordOptions => Screen presentation"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
    }

    /**
     * Total hours for a single day. Its dismiss leaf is named Close, where the calendar and
     * landing total-hours groups use Cancel.
     */
    sealed class SingleDayViewSingleDayTotalHours : Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewSingleDayTotalHours() {
            override val eventName: String = "Timecard SingleDayView.SingleDayTotalHours => Screen presentation"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }

        data class CloseTapped(private val role: String) : SingleDayViewSingleDayTotalHours() {
            override val eventName: String = "Timecard SingleDayView.SingleDayTotalHours => Close tapped + User action"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
    }

    /**
     * Lock banner of the single-day view; its event name uses the
     * SingleDayView.TemporaryLockBanner path.
     */
    sealed class SingleDayViewTemporaryLockBanner: Timecard() {
        data class ScreenPresentation(private val role: String) : SingleDayViewTemporaryLockBanner() {
            override val eventName: String = "Timecard SingleDayView.TemporaryLockBanner => Screen presentation"

            override val properties: Map<String, Any> = mapOf(
                "Role" to role,
            )
        }
    }
}

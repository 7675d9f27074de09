package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange100
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange500
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet1200
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R as TimecardR
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.getDrawableResource
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.getStringResource
import java.time.ZonedDateTime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.collections.immutable.ImmutableList

internal interface EntryUiModel : SingleDayEntry {

    val punchType: PunchType
    val time: ZonedDateTime

    /**
     * Common type for time, duration and missed punch entries
     */
    interface General : EntryUiModel

    /**
     * Model which represents a punch with its exact time
     */
    data class Time(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val supervisorNote: String,
        override val employeeNote: String,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val isNoteContextMenuDeleteButtonVisible: Boolean,
        override val isProcessing: Boolean = false,
        override val isContextMenuExpanded: Boolean = false,
        override val isSupervisorNoteContextMenuExpanded: Boolean = false,
        override val isEmployeeNoteContextMenuExpanded: Boolean = false,
        override val isEmployeeNoteContextMenuVisible: Boolean,
        override val isMyTimeCardView: Boolean,
        override val canCreateCorrection: Boolean,
        val costCenterIds: ImmutableList<String>,
        val costCentersLabel: String?,
        val showDate: Boolean,
        val showCostCentersLabel: Boolean = false,
    ) : General, SupervisorOrEmployeeSingleDayNoteEntry {
        override val noteHeaderResource: Int = TimecardR.string.tcm_forms_overview_supervisor_note_field
        override val drawableResource: Int = punchType.getDrawableResource()
        override val text: UiText = UiText.StringResource(resource = punchType.getStringResource())

        /**
         * This is a composable getter because MaterialTheme.colors can only be read inside
         * composition. It must not be read from non-UI code.
         */
        override val colors: SingleDayEntryColors
            @Composable get() = SingleDayEntryColors(
                MaterialTheme.colors.surface,
                MaterialTheme.colors.onSurface,
                legacyTextDisabled,
            )

        /**
         * Body properties like this are computed once from the constructor arguments and are left
         * out of equals, hashCode and toString. copy() recomputes them from the new arguments.
         */
        override val value: UiText = UiText.DynamicString(value = time.format(TimeStyle.Short))

        /**
         * The date line appears only when showDate is set. Otherwise the entry shows just the
         * short time.
         */
        override val subtitle: UiText? = if (showDate) {
            UiText.DynamicString(value = time.format(DateStyle.Medium))
        } else null
    }

    /**
     * Alternative representation of [Time] that shows the worked duration of a day instead of an exact time.
     */
    data class TimeDuration(
        override val id: String,
        override val isProcessing: Boolean,
        override val supervisorNote: String,
        override val employeeNote: String,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val isNoteContextMenuDeleteButtonVisible: Boolean,
        override val isContextMenuExpanded: Boolean = false,
        override val isEmployeeNoteContextMenuExpanded: Boolean = false,
        override val isEmployeeNoteContextMenuVisible: Boolean,
        override val isMyTimeCardView: Boolean,
        override val time: ZonedDateTime,
        val dayDuration: Duration,
        val completeDuration: Duration,
        val costCenterIds: ImmutableList<String>,
        val costCentersLabel: String?,
        val timeEntryIdsToDelete: ImmutableList<String>,
    ) : General, SupervisorOrEmployeeSingleDayNoteEntry {
        /**
         * A duration entry always represents worked time, so its icon and label are those of
         * PunchType.Work.
         */
        override val punchType: PunchType = PunchType.Work
        override val drawableResource: Int = punchType.getDrawableResource()
        override val noteHeaderResource = TimecardR.string.tcm_forms_overview_supervisor_note_field
        /**
         * The duration is converted to fractional hours before formatting, so 7h30m becomes 7.5.
         * The pattern groups thousands and keeps at most two fraction digits: 8h gives "8", 7h20m
         * (7.333…) gives "7.33".
         */
        override val value: UiText = formatHoursWithSymbol(
            DecimalFormat(",##0.##"),
            dayDuration.toDouble(DurationUnit.HOURS)
        )
        override val text: UiText.StringResource = UiText.StringResource(resource = punchType.getStringResource())
        override val subtitle: UiText? = null
        /**
         * Duration entries never offer correction creation, and their supervisor note menu never
         * opens.
         */
        override val canCreateCorrection = false
        override val isSupervisorNoteContextMenuExpanded = false

        override val colors: SingleDayEntryColors
            @Composable get() = SingleDayEntryColors(
                MaterialTheme.colors.surface,
                MaterialTheme.colors.onSurface,
                legacyTextDisabled,
            )
    }

    /**
     * Model used when punch is missing (employee did not punch in or out)
     */
    data class MissedPunch(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val isProcessing: Boolean = false,
        override val canCreateCorrection: Boolean,
    ) : General {
        override val drawableResource: Int = R.drawable.ic_punch_error
        /**
         * A missed punch has no recorded time to show, so a pair of en dashes is displayed in
         * place of a value.
         */
        override val value: UiText = UiText.DynamicString(value = "\u2013 \u2013")

        /**
         * The punch type label is passed as a nested resource argument, so both strings are
         * resolved together in the current locale.
         */
        override val text: UiText = UiText.StringResource(
            resource = TimecardR.string.tcm_single_day_view_missing_punch,
            UiText.StringResource(punchType.getStringResource())
        )

        /**
         * This is fixed when the object is built. To show the loading state, create a copy with
         * isProcessing set to true rather than changing state elsewhere.
         */
        override val contextAction: ContextActionUiModel = if (isProcessing) {
            ContextActionUiModel.Loading
        } else {
            ContextActionUiModel.Add
        }

        override val colors: SingleDayEntryColors
            @Composable get() = SingleDayEntryColors(
                legacyMessagingErrorLight,
                legacyRed1300,
                legacyTextDisabled,
            )

        override val subtitle: UiText? = null
    }

    /**
     * Model which represents punch corrections requested by a supervisor or an employee.
     */
    data class Correction(
        override val id: String,
        override val punchType: PunchType,
        override val time: ZonedDateTime,
        override val canEdit: Boolean,
        override val isProcessing: Boolean = false,
        val sortTime: ZonedDateTime,
        val quickActions: ImmutableList<EntryQuickAction>,
        val requestComment: String,
        val correctionType: CorrectionType,
        val timeEntryGuid: String?,
        val missedPunchGuid: String?,
        val requestDate: ZonedDateTime,
        val costCenters: ImmutableList<CostCenterUi>,
        val entryCostCenters: ImmutableList<CostCenterUi>,
        val entryTime: ZonedDateTime?,
        val entryPunchType: PunchType?,
        val employeeNote: String?,
        val oldEmployeeNote: String?,
        val correctionContext: CorrectionContext,
    ) : EntryUiModel {
        override val value: UiText = UiText.DynamicString(value = time.format(TimeStyle.Short))
        /**
         * This `when` is exhaustive, so a new CorrectionContext value will not compile until an
         * icon is chosen here.
         */
        override val drawableResource: Int = when (correctionContext) {
            CorrectionContext.Supervisor -> R.drawable.ic_punch_correction
            CorrectionContext.Employee -> R.drawable.ic_punch_pending
        }
        override val subtitle: UiText? = null
        override val text: UiText = getText(correctionType, punchType)
        /**
         * Corrections can always be deleted and corrected, whatever the caller passes for other
         * permissions.
         */
        override val canDelete: Boolean = true
        override val canCreateCorrection: Boolean = true
        override val contextAction: ContextActionUiModel = ContextActionUiModel.NotAvailable

        override val colors: SingleDayEntryColors
            /**
             * Unlike the icon choice, this is an if/else: any context other than Supervisor gets
             * the pending colors.
             */
            @Composable get() = if (correctionContext == CorrectionContext.Supervisor) {
                SingleDayEntryColors(
                    legacyOrange100,
                    legacyOrange1300,
                    legacyOrange500,
                )
            } else {
                SingleDayEntryColors(
                    legacyMessagingPendingLight,
                    legacyUltraviolet1200,
                    legacyUltraviolet1200,
                )
            }
    }

    /**
     * This picks the icon and color scheme of a Correction entry.
     */
    enum class CorrectionContext {
        Supervisor,
        Employee
    }

}

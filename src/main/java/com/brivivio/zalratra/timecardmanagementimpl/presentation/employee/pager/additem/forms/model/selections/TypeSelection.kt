/*
 * Models the type choices made in the add-item forms, each able to report the label to display and
 * whether the field counts as filled out. Event selections belong to the event form, TimeEntry
 * selections to the punch forms, and RateAdjustment stands apart. Each variant is Parcelable, but
 * only its selected value is written; labels and flags are derived from that value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections

import android.os.Parcelable
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.paylevel.stringResource
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.stringResource
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

sealed interface TypeSelection : Parcelable {
    val text: UiText
    val isFilledOut: Boolean

    /**
     * Type and PayLevel accept null, which stands for a field the user has not chosen yet.
     */
    sealed class Event : TypeSelection {
        @Parcelize
        data class Type(val selected: PayType?) : Event() {
            /**
             * Text falls back to the placeholder resource when nothing is chosen or the
             * description is null; for example, Type(null) shows the placeholder. Being derived
             * from selected, this value is not parcelled.
             */
            @IgnoredOnParcel
            override val text: UiText = selected?.description?.let { UiText.DynamicString(it) }
                ?: UiText.StringResource(R.string.tcm_forms_overview_type_field_placeholder)

            @IgnoredOnParcel
            override val isFilledOut: Boolean = selected.isNotNull()
        }

        @Parcelize
        data class PayLevel(val selected: PayLevelType?) : Event() {
            /**
             * Shows a resource string mapped from the chosen level, not free text as Type does.
             */
            @IgnoredOnParcel
            override val text: UiText = UiText.StringResource(
                selected?.stringResource ?: R.string.tcm_forms_overview_pay_level_field_placeholder
            )

            @IgnoredOnParcel
            override val isFilledOut: Boolean = selected.isNotNull()
        }

        @Parcelize
        data class ApplyToOvertime(val selected: Boolean) : Event() {
            /**
             * Computed in a getter, so there is no backing field to parcel; true shows yes and
             * false shows no.
             */
            override val text: UiText
                get() = UiText.StringResource(if (selected) R.string.tcm_common_yes else R.string.tcm_common_no)

            override val isFilledOut: Boolean
                get() = selected.isNotNull()
        }
    }

    /**
     * Both variants require a non-null selection, so their text never uses a placeholder.
     */
    sealed class TimeEntry : TypeSelection {
        @Parcelize
        data class Punch(val selected: PunchType) : TimeEntry() {
            @IgnoredOnParcel
            override val text: UiText = UiText.StringResource(selected.stringResource)

            @IgnoredOnParcel
            override val isFilledOut: Boolean = selected.isNotNull()
        }

        @Parcelize
        data class PunchSegment(val selected: SegmentType) : TimeEntry() {
            @IgnoredOnParcel
            override val text: UiText = UiText.StringResource(selected.stringResource)

            @IgnoredOnParcel
            override val isFilledOut: Boolean = selected.isNotNull()
        }
    }

    /**
     * The parameter type is fully qualified because this class's own name shadows the domain
     * RateAdjustment.
     */
    @Parcelize
    data class RateAdjustment(val selected: com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment) :
        TypeSelection {
        override val text: UiText
            get() = UiText.DynamicString(selected.description)

        override val isFilledOut: Boolean
            get() = selected.isNotNull()
    }
}

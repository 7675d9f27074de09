/*
 * Models the choices offered in the add-item forms' type pickers, grouped as event, time-entry and
 * rate-adjustment options. Each option wraps one domain value and derives its id and display text
 * from it at construction. Pay types and rate adjustments show their own description text, while
 * pay levels, punches, segments and yes/no use string resources. The two stringResource imports
 * resolve by receiver type, and the punch-package import also covers SegmentType.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.paylevel.stringResource
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.stringResource

/**
 * Sealed, so the conversion to TypeSelection can match every option without an else branch.
 */
internal sealed class TypeOptionUiModel {
    abstract val id: String
    abstract val text: UiText

    sealed class Event : TypeOptionUiModel() {
        data class Type(val type: PayType) : Event() {
            override val id: String = type.payTypeId
            override val text: UiText = UiText.DynamicString(type.description)
        }

        data class PayLevel(val type: PayLevelType) : Event() {
            /**
             * The enum name is the id, so renaming a PayLevelType constant changes the id of its
             * option.
             */
            override val id: String = type.name
            override val text: UiText = UiText.StringResource(type.stringResource)
        }

        data class ApplyToOvertime(val type: Boolean) : Event() {
            /**
             * Example: true gives id "true" with the Yes text, and false gives id "false" with the
             * No text.
             */
            override val id: String = type.toString()
            override val text: UiText = if (type) {
                UiText.StringResource(R.string.tcm_common_yes)
            } else {
                UiText.StringResource(R.string.tcm_common_no)
            }
        }
    }

    sealed class TimeEntry : TypeOptionUiModel() {
        data class Punch(val type: PunchType) : TimeEntry() {
            /**
             * Uses the punch type's rawValue rather than its enum name, unlike the pay level and
             * segment options.
             */
            override val id: String = type.rawValue
            override val text: UiText = UiText.StringResource(type.stringResource)
        }

        data class PunchSegment(val type: SegmentType) : TimeEntry() {
            override val id: String = type.name
            override val text: UiText = UiText.StringResource(type.stringResource)
        }
    }

    data class FlatRateAdjustment(val type: RateAdjustment.Flat) : TypeOptionUiModel() {
        override val id: String = type.id
        override val text: UiText = UiText.DynamicString(type.description)
    }
    data class PieceRateAdjustment(val type: RateAdjustment.Piece) : TypeOptionUiModel() {
        override val id: String = type.id
        override val text: UiText = UiText.DynamicString(type.description)
    }
}

/*
 * Describes the outcome of a finished employee form, either an added or an edited entry, and maps
 * it to the string resource of its success message; being Parcelable, it can travel in a Bundle.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagement.R
import kotlinx.parcelize.Parcelize

internal sealed interface FormResult : Parcelable {

    @Parcelize
    data class Add(val type: AddType) : FormResult

    /**
     * entryId is carried along, but stringRes ignores it.
     */
    @Parcelize
    data class Edit(val entryId: String, val type: EditType) : FormResult

    enum class AddType { Time, Correction, Event, FlatRate, PieceRate }

    /**
     * No Correction here, so an edit never yields the correction message.
     */
    enum class EditType { Time, Event, FlatRate, PieceRate }

    /**
     * Both when blocks are exhaustive, so a new case won't compile without a message.
     */
    val stringRes: Int
        get() = when (this) {
            is Add -> when (type) {
                AddType.Time -> R.string.tcm_forms_time_entry_created_successfully
                AddType.Correction -> R.string.tcm_single_day_view_correction_submitted
                AddType.Event -> R.string.tcm_forms_event_created_successfully
                // FlatRate and PieceRate share one adjustment message.
                AddType.FlatRate -> R.string.tcm_forms_adjustment_created_successfully
                AddType.PieceRate -> R.string.tcm_forms_adjustment_created_successfully
            }
            is Edit -> when (type) {
                EditType.Time -> R.string.tcm_forms_time_entry_edited_successfully
                EditType.Event -> R.string.tcm_forms_event_edited_successfully
                EditType.FlatRate -> R.string.tcm_forms_adjustment_edited_successfully
                EditType.PieceRate -> R.string.tcm_forms_adjustment_edited_successfully
            }
        }
}

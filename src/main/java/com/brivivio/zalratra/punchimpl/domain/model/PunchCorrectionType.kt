/*
 * Lists the four kinds of punch correction, each with a string code, and maps each kind to its
 * label string resource.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.R

enum class PunchCorrectionType(val code: String) {
    AddPunch("addPunch"),
    RemovePunch("removePunch"),
    EditPunch("editPunch"),
    FillPunch("fillPunch")
}

/**
 * The when covers every constant with no else branch, so a new constant without a label will not
 * compile.
 */
val PunchCorrectionType.stringResource: Int
    get() {
        return when (this) {
            PunchCorrectionType.AddPunch -> R.string.punch_correction_type_add_punch
            PunchCorrectionType.RemovePunch -> R.string.punch_correction_type_remove_punch
            PunchCorrectionType.EditPunch -> R.string.punch_correction_type_edit_punch
            PunchCorrectionType.FillPunch -> R.string.punch_correction_type_fill_punch
        }
    }

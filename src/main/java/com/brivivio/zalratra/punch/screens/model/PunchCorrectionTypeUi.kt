/*
 * Defines the punch correction types shown on screen with their label resources, and maps the
 * domain correction type onto them.
 */
package com.brivivio.zalratra.punch.screens.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchCorrectionType

enum class PunchCorrectionTypeUi(@StringRes val stringResource: Int) {
    AddPunch(R.string.punch_correction_type_add_punch),
    RemovePunch(R.string.punch_correction_type_remove_punch),
    EditPunch(R.string.punch_correction_type_edit_punch),
    FillPunch(R.string.punch_correction_type_fill_punch),
}

/**
 * Each domain type maps to the UI entry of the same name. With no else branch, an unmapped new
 * domain type stops this from compiling.
 */
fun PunchCorrectionType.mapToUi(): PunchCorrectionTypeUi {
    return when(this) {
        PunchCorrectionType.AddPunch -> PunchCorrectionTypeUi.AddPunch
        PunchCorrectionType.RemovePunch -> PunchCorrectionTypeUi.RemovePunch
        PunchCorrectionType.EditPunch -> PunchCorrectionTypeUi.EditPunch
        PunchCorrectionType.FillPunch -> PunchCorrectionTypeUi.FillPunch
    }
}

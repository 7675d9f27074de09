package com.brivivio.zalratra.punch.screens.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.punch.R

/**
 * Each correction type carries its own string resource id.
 */
enum class PunchCorrectionTypeUi(@StringRes val stringResource: Int) {
    AddPunch(R.string.punch_correction_type_add_punch),
    RemovePunch(R.string.punch_correction_type_remove_punch),
    EditPunch(R.string.punch_correction_type_edit_punch),
    FillPunch(R.string.punch_correction_type_fill_punch),
}

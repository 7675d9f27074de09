/*
 * Maps each punch correction type to a string resource id for its display label. The JvmName gives
 * the generated Java class the same name as the file.
 */
@file:JvmName("PunchCorrectionTypeKt")

package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.R

/**
 * The when covers every enum constant, so adding a new correction type will not compile until it
 * gets a label here.
 */
val PunchCorrectionType.stringResource: Int
    get() = when (this) {
        PunchCorrectionType.AddPunch -> R.string.punch_correction_type_add_punch
        PunchCorrectionType.RemovePunch -> R.string.punch_correction_type_remove_punch
        PunchCorrectionType.EditPunch -> R.string.punch_correction_type_edit_punch
        PunchCorrectionType.FillPunch -> R.string.punch_correction_type_fill_punch
    }

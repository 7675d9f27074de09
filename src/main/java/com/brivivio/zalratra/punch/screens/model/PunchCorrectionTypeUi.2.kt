package com.brivivio.zalratra.punch.screens.model

import com.brivivio.zalratra.punch.domain.model.PunchCorrectionType

/**
 * The exhaustive when makes any new PunchCorrectionType a compile error until it gets a UI value.
 */
fun PunchCorrectionType.mapToUi(): PunchCorrectionTypeUi {
    return when(this) {
        PunchCorrectionType.AddPunch -> PunchCorrectionTypeUi.AddPunch
        PunchCorrectionType.RemovePunch -> PunchCorrectionTypeUi.RemovePunch
        PunchCorrectionType.EditPunch -> PunchCorrectionTypeUi.EditPunch
        PunchCorrectionType.FillPunch -> PunchCorrectionTypeUi.FillPunch
    }
}

package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType

/**
 * Unknown has no domain counterpart and maps to null; toDto below never yields Unknown.
 */
fun CorrectionTypeDto.toDomain(): CorrectionType? {
    return when (this) {
        CorrectionTypeDto.AddTime -> CorrectionType.AddTime
        CorrectionTypeDto.RemoveTime -> CorrectionType.RemoveTime
        CorrectionTypeDto.EditTime -> CorrectionType.EditTime
        CorrectionTypeDto.FillTime -> CorrectionType.FillTime
        CorrectionTypeDto.Unknown -> null
    }
}

fun CorrectionType.toDto(): CorrectionTypeDto {
    return when (this) {
        CorrectionType.AddTime -> CorrectionTypeDto.AddTime
        CorrectionType.EditTime -> CorrectionTypeDto.EditTime
        CorrectionType.RemoveTime -> CorrectionTypeDto.RemoveTime
        CorrectionType.FillTime -> CorrectionTypeDto.FillTime
    }
}

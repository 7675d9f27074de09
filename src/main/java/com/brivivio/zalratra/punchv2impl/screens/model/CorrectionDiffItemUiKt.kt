/*
 * Converts domain correction differences into UI models. Punch types become string resource ids,
 * and instants become local date-times in the given time zone. Cost-center differences are copied
 * field by field.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

import com.brivivio.zalratra.punchv2impl.domain.model.PendingCorrection
import com.brivivio.zalratra.punchv2impl.screens.stringResource

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Returns null only for a punch item where neither the original nor the corrected type yields a
 * resource id, so callers can drop it. Notes always map.
 */
internal fun PendingCorrection.CorrectionDiffItem.mapToUi(timeZone: TimeZone): CorrectionDiffItemUi? {
    return when (this) {
        is PendingCorrection.CorrectionDiffItem.PunchTypeOrTime -> {
            // A null type gives a null id here, and which ids are present picks the branch below.
            val originalTypeResId = originalType?.stringResource
            val correctedTypeResId = correctedType?.stringResource

            // When only one punch type is known, it is shown on both sides.
            when {
                originalTypeResId != null && correctedTypeResId != null -> {
                    CorrectionDiffItemUi.PunchTypeOrTime(
                        originalType = originalTypeResId,
                        originalTime = originalTime?.toLocalDateTime(timeZone),
                        correctedType = correctedTypeResId,
                        correctedTime = correctedTime?.toLocalDateTime(timeZone),
                    )
                }
                // For example, a known original type with a null corrected type puts the original
                // id on both sides, while each time keeps its own converted value.
                originalTypeResId != null -> {
                    CorrectionDiffItemUi.PunchTypeOrTime(
                        originalType = originalTypeResId,
                        originalTime = originalTime?.toLocalDateTime(timeZone),
                        correctedType = originalTypeResId,
                        correctedTime = correctedTime?.toLocalDateTime(timeZone),
                    )
                }
                correctedTypeResId != null -> {
                    CorrectionDiffItemUi.PunchTypeOrTime(
                        originalType = correctedTypeResId,
                        originalTime = originalTime?.toLocalDateTime(timeZone),
                        correctedType = correctedTypeResId,
                        correctedTime = correctedTime?.toLocalDateTime(timeZone),
                    )
                }
                else -> null
            }
        }
        is PendingCorrection.CorrectionDiffItem.Note -> {
            // Note text passes through unchanged, and no time zone applies.
            CorrectionDiffItemUi.Note(
                originalValue = originalValue,
                correctedValue = correctedValue,
            )
        }
    }
}

/**
 * A plain field copy with no null filtering.
 */
internal fun PendingCorrection.CostCenterCorrectionDiffItem.mapToUi(): CostCenterDiffItemUi =
    CostCenterDiffItemUi(
        name = name,
        originalValue = originalValue,
        correctedValue = correctedValue,
    )

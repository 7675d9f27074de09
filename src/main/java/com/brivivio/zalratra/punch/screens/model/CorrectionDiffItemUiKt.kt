/*
 * Converts domain correction diff items into UI models. Punch types are resolved through
 * stringResource, and times are converted with toLocalDateTime in the given time zone. Note values
 * and cost-center values pass through unchanged.
 */
package com.brivivio.zalratra.punch.screens.model

import com.brivivio.zalratra.punch.domain.model.PendingCorrection
import com.brivivio.zalratra.punch.stringResource
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// Returns null when neither the original nor the corrected punch type is known.
fun PendingCorrection.CorrectionDiffItem.mapToUi(timeZone: TimeZone): CorrectionDiffItemUi? =
    when (this) {
        is PendingCorrection.CorrectionDiffItem.PunchTypeOrTime -> {
            // These local vals shadow the domain properties, so the branches below see the
            // resolved Int values.
            val originalType: Int? = originalType?.stringResource
            val correctedType: Int? = correctedType?.stringResource

            when {
                originalType != null && correctedType != null -> CorrectionDiffItemUi.PunchTypeOrTime(
                    originalType = originalType,
                    originalTime = originalTime?.toLocalDateTime(timeZone),
                    correctedType = correctedType,
                    correctedTime = correctedTime?.toLocalDateTime(timeZone),
                )

                // Only the original type resolved, so it fills both type fields. For example,
                // original X and a null corrected type yield X on both sides, while each time
                // still maps from its own side.
                originalType != null -> CorrectionDiffItemUi.PunchTypeOrTime(
                    originalType = originalType,
                    originalTime = originalTime?.toLocalDateTime(timeZone),
                    correctedType = originalType,
                    correctedTime = correctedTime?.toLocalDateTime(timeZone),
                )

                // This is the mirror case: the corrected type fills both type fields.
                correctedType != null -> CorrectionDiffItemUi.PunchTypeOrTime(
                    originalType = correctedType,
                    originalTime = originalTime?.toLocalDateTime(timeZone),
                    correctedType = correctedType,
                    correctedTime = correctedTime?.toLocalDateTime(timeZone),
                )

                else -> null
            }
        }
        is PendingCorrection.CorrectionDiffItem.Note -> CorrectionDiffItemUi.Note(
            originalValue = originalValue,
            correctedValue = correctedValue,
        )
    }

/**
 * Copies the name and both values one-to-one, with no null filtering.
 */
fun PendingCorrection.CostCenterCorrectionDiffItem.mapToUi() = CostCenterDiffItemUi(
    name = name,
    originalValue = originalValue,
    correctedValue = correctedValue,
)

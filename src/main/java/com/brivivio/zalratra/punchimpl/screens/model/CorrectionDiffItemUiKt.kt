/*
 * Converts domain correction diff entries into UI models. Cost center entries copy their name and
 * both values across unchanged, and notes do the same. Punch entries resolve each side's type to a
 * string resource and convert each side's time to a local date-time in the caller's time zone.
 */
@file:JvmName("CorrectionDiffItemUiKt")

package com.brivivio.zalratra.punchimpl.screens.model

import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.domain.model.PendingCorrection
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun PendingCorrection.CostCenterCorrectionDiffItem.mapToUi(): CostCenterDiffItemUi = CostCenterDiffItemUi(
    name = this.name,
    originalValue = this.originalValue,
    correctedValue = this.correctedValue,
)

/**
 * Only a punch entry whose two type lookups both come back null maps to null. Callers get no row
 * for it, while notes and cost center entries always map.
 */
fun PendingCorrection.CorrectionDiffItem.mapToUi(timeZone: TimeZone): CorrectionDiffItemUi? = when (this) {
    is PendingCorrection.CorrectionDiffItem.PunchTypeOrTime -> {
        // Each lookup is null when its type is null, so either side of a punch entry can lack a
        // resource.
        val originalStringRes = this.originalType?.stringResource
        val correctedStringRes = this.correctedType?.stringResource

        // A missing punch type on one side is filled in from the other side
        when {
            originalStringRes != null && correctedStringRes != null ->
                CorrectionDiffItemUi.PunchTypeOrTime(
                    originalType = originalStringRes,
                    originalTime = this.originalTime?.toLocalDateTime(timeZone),
                    correctedType = correctedStringRes,
                    correctedTime = this.correctedTime?.toLocalDateTime(timeZone),
                )

            // Example: the original type resolves but the corrected one does not. Both UI types
            // then get the original's resource, so the row shows the same label on each side and
            // only the times can differ.
            originalStringRes != null ->
                CorrectionDiffItemUi.PunchTypeOrTime(
                    originalType = originalStringRes,
                    originalTime = this.originalTime?.toLocalDateTime(timeZone),
                    correctedType = originalStringRes,
                    correctedTime = this.correctedTime?.toLocalDateTime(timeZone),
                )

            // This mirrors the previous case: the corrected resource fills in the missing original
            // type.
            correctedStringRes != null ->
                CorrectionDiffItemUi.PunchTypeOrTime(
                    originalType = correctedStringRes,
                    originalTime = this.originalTime?.toLocalDateTime(timeZone),
                    correctedType = correctedStringRes,
                    correctedTime = this.correctedTime?.toLocalDateTime(timeZone),
                )

            else -> null
        }
    }

    is PendingCorrection.CorrectionDiffItem.Note -> CorrectionDiffItemUi.Note(
        originalValue = this.originalValue,
        correctedValue = this.correctedValue,
    )
}

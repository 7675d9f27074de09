/*
 * Builds a PendingCorrection from a pending correction response plus the values of the punch it
 * corrects. mapToDomain parses the correction type, passes type, time and note pairs to
 * createPunchDiffItems and both cost center lists to createCostCenterDiffItems, then stores both
 * diff lists beside the response's own fields. The helpers share no state.
 */
package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.CostCentersResponse
import com.brivivio.zalratra.punch.data.model.PendingCorrectionResponse
import kotlinx.datetime.Instant
import timber.log.Timber

internal fun PendingCorrectionResponse.mapToDomain(
    originalPunchType: PunchState.PunchTypeCode?,
    originalEventTime: Instant?,
    originalCostCenters: List<CostCentersResponse>,
    originalEmployeeNote: String?
): PendingCorrection {
    // Matching ignores case. An unmatched non-null name gives null and logs a warning, while a
    // null correctionType gives null with no warning.
    val correctionTypeEnum = PunchCorrectionType.values()
        .find { elem -> elem.name.equals(correctionType, ignoreCase = true) }
        .also { correctionType?.let { type ->
            if (it == null) Timber.w("Can't parse `PunchCorrectionType` enum class case by `$type` name.")
        } }
    // Both diff items are always built, then only those whose isChanging is true are kept, so the
    // list holds zero, one or two items.
    val punchDiffItems = createPunchDiffItems(
        originalPunchType = originalPunchType,
        correctedPunchType = punchType,
        originalEventTime = originalEventTime,
        correctedEventTime = punchEventTime,
        originalEmployeeNote = originalEmployeeNote,
        correctedEmployeeNote = employeeNote
    ).filter { it.isChanging }
    // Entries whose mapToDomain returns null are dropped here and in the originals below, so they
    // neither reach costCenters nor take part in the diff.
    val correctedCostCenters = costCenters.mapNotNull { it.mapToDomain() }
    val costCenterDiffItems = createCostCenterDiffItems(
        originalCostCenters = originalCostCenters.mapNotNull { it.mapToDomain() },
        correctedCostCenters = correctedCostCenters
    )
    return PendingCorrection(
        correctionType = correctionTypeEnum,
        punchEventTime = punchEventTime,
        requestDate = requestDate,
        requestComment = requestComment,
        employeeNote = originalEmployeeNote,
        correctionDiffItems = punchDiffItems,
        costCenterCorrectionDiffItems = costCenterDiffItems,
        correctionId = correctionId,
        userId = userId,
        punchId = punchId,
        missedPunchId = missedPunchId,
        supervisorComment = supervisorComment,
        fileId = fileId,
        costCenters = correctedCostCenters,
        supervisor = supervisor,
        status = status
    )
}

private fun createPunchDiffItems(
    originalPunchType: PunchState.PunchTypeCode?,
    correctedPunchType: PunchState.PunchTypeCode?,
    originalEventTime: Instant?,
    correctedEventTime: Instant?,
    originalEmployeeNote: String?,
    correctedEmployeeNote: String?,
): List<PendingCorrection.CorrectionDiffItem> = listOf(
    PendingCorrection.CorrectionDiffItem.PunchTypeOrTime(
        originalType = originalPunchType,
        originalTime = originalEventTime,
        correctedType = correctedPunchType,
        correctedTime = correctedEventTime,
    ),
    PendingCorrection.CorrectionDiffItem.Note(
        originalValue = originalEmployeeNote,
        correctedValue = correctedEmployeeNote,
    ),
)

// Pairs original cost centers with corrected ones by name; unmatched corrected ones are appended as new items.
private fun createCostCenterDiffItems(
    originalCostCenters: List<CostCenter>,
    correctedCostCenters: List<CostCenter>,
): List<PendingCorrection.CostCenterCorrectionDiffItem> = buildList {
    // Working copy: each matched corrected entry is removed from it, leaving the ones no original
    // named. Example: originals A, B and corrected B, C give A with no corrected value, B paired
    // with B, then C appended.
    val tempCorrectedCostCenters = correctedCostCenters.toMutableList()
    originalCostCenters.forEach { cc ->
        val correctedCostCenter = tempCorrectedCostCenters.find { it.name == cc.name }
        // Removing the match means two originals with the same name pair with two different
        // corrected entries, never one entry twice.
        correctedCostCenter?.let(tempCorrectedCostCenters::remove)
        // An original with no match gets a null correctedValue.
        add(
            element = PendingCorrection.CostCenterCorrectionDiffItem(
                name = cc.name,
                originalValue = cc.fullName,
                correctedValue = correctedCostCenter?.fullName
            )
        )
    }
    // Leftovers keep the corrected list's order and are built without an originalValue argument.
    tempCorrectedCostCenters.forEach { cc ->
        add(element = PendingCorrection.CostCenterCorrectionDiffItem(
            name = cc.name,
            correctedValue = cc.fullName
        )
        )
    }
}

/*
 * Turns a pending punch correction response into a domain model that holds the differences between
 * the original punch and the requested correction. mapToDomain takes the original punch values
 * from its caller and compares them with the response's values. Only the punch and note diffs that
 * actually change are kept. Cost centers from both sides are paired by name, and corrected entries
 * with no original match are appended after all originals.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.CostCentersResponse
import com.brivivio.zalratra.punchimpl.data.model.PendingCorrectionResponse
import kotlinx.datetime.Instant
import timber.log.Timber

data class PendingCorrection(
    val correctionType: PunchCorrectionType? = null,
    val punchEventTime: Instant? = null,
    val requestDate: Instant? = null,
    val requestComment: String? = null,
    val employeeNote: String? = null,
    val correctionDiffItems: List<CorrectionDiffItem>,
    val costCenterCorrectionDiffItems: List<CostCenterCorrectionDiffItem>,
    val correctionId: Int? = null,
    val userId: Int? = null,
    val punchId: Int? = null,
    val missedPunchId: Int? = null,
    val supervisorComment: String? = null,
    val fileId: String? = null,
    val costCenters: List<CostCenter> = emptyList(),
    val supervisor: String? = null,
    val status: String? = null,
) {

    sealed interface CorrectionDiffItem {

        val isChanging: Boolean

        data class Note(
            val originalValue: String? = null,
            val correctedValue: String? = null,
        ): CorrectionDiffItem {
            /**
             * Uses equality, so two nulls count as no change, while null against any text counts
             * as a change.
             */
            override val isChanging = originalValue != correctedValue
        }

        data class PunchTypeOrTime(
            val originalType: PunchType? = null,
            val originalTime: Instant? = null,
            val correctedType: PunchType? = null,
            val correctedTime: Instant? = null,
        ): CorrectionDiffItem {
            /**
             * A change in either field is enough; for example, the same type with a moved time is
             * a change.
             */
            override val isChanging = originalType != correctedType || originalTime != correctedTime
        }
    }

    /**
     * A null originalValue marks a corrected cost center with no original, and a null
     * correctedValue marks an original with no match.
     */
    data class CostCenterCorrectionDiffItem(
        val name: String,
        val originalValue: String? = null,
        val correctedValue: String? = null,
    )
}

fun PendingCorrectionResponse.mapToDomain(
    originalPunchType: PunchType?,
    originalEventTime: Instant?,
    originalCostCenters: List<CostCentersResponse>,
    originalEmployeeNote: String?,
): PendingCorrection {
    // Matching ignores case, so "missed" and "MISSED" resolve alike; an unknown non-null name
    // gives null with a warning, and a null name gives null silently.
    val parsedCorrectionType = PunchCorrectionType.values().firstOrNull { it.name.equals(correctionType, ignoreCase = true) }
    if (parsedCorrectionType == null && correctionType != null) {
        Timber.w("Can't parse `PunchCorrectionType` enum class case by `$correctionType` name.")
    }

    // Unchanged items are dropped, so this list is empty when only cost centers differ.
    val punchDiffs = createPunchDiffItems(
        originalPunchType = originalPunchType,
        correctedPunchType = punchType,
        originalEventTime = originalEventTime,
        correctedEventTime = punchEventTime,
        originalEmployeeNote = originalEmployeeNote,
        correctedEmployeeNote = employeeNote,
    ).filter { it.isChanging }

    // Entries whose mapping returns null are discarded before pairing, so they appear in neither
    // diff.
    val originalCC = originalCostCenters.mapNotNull { it.mapToDomain() }
    val correctedCC = costCenters.mapNotNull { it.mapToDomain() }
    val ccDiffs = createCostCenterDiffItems(originalCC, correctedCC)

    // employeeNote holds the original note; the requested note is reachable only through the Note
    // diff item.
    return PendingCorrection(
        correctionType = parsedCorrectionType,
        punchEventTime = punchEventTime,
        requestDate = requestDate,
        requestComment = requestComment,
        employeeNote = originalEmployeeNote,
        correctionDiffItems = punchDiffs,
        costCenterCorrectionDiffItems = ccDiffs,
        correctionId = correctionId,
        userId = userId,
        punchId = punchId,
        missedPunchId = missedPunchId,
        supervisorComment = supervisorComment,
        fileId = fileId,
        costCenters = costCenters.mapNotNull { it.mapToDomain() },
        supervisor = supervisor,
        status = status,
    )
}

private fun createPunchDiffItems(
    originalPunchType: PunchType?,
    correctedPunchType: PunchType?,
    originalEventTime: Instant?,
    correctedEventTime: Instant?,
    originalEmployeeNote: String?,
    correctedEmployeeNote: String?
): List<PendingCorrection.CorrectionDiffItem> {
    val punchDiffItem = PendingCorrection.CorrectionDiffItem.PunchTypeOrTime(
        originalType = originalPunchType,
        originalTime = originalEventTime,
        correctedType = correctedPunchType,
        correctedTime = correctedEventTime
    )
    val commentDiffItem = PendingCorrection.CorrectionDiffItem.Note(
        originalValue = originalEmployeeNote,
        correctedValue = correctedEmployeeNote
    )
    // The punch item always comes before the note item.
    return listOf(punchDiffItem, commentDiffItem)
}

private fun createCostCenterDiffItems(
    originalCostCenters: List<CostCenter>,
    correctedCostCenters: List<CostCenter>
): List<PendingCorrection.CostCenterCorrectionDiffItem> {
    // Matched entries are removed from this copy, so each corrected center pairs with at most one
    // original; with originals [A, A] and corrected [A], the second A gets a null correctedValue.
    val remainingCorrected = correctedCostCenters.toMutableList()
    val result = originalCostCenters.map { original ->
        val corrected = remainingCorrected.firstOrNull { it.name == original.name }
        corrected?.let { remainingCorrected.remove(it) }

        PendingCorrection.CostCenterCorrectionDiffItem(
            name = original.name,
            originalValue = original.fullName,
            correctedValue = corrected?.fullName
        )
    }.toMutableList()

    // Corrected cost centers with no original counterpart
    remainingCorrected.forEach {
        // For example, originals [X, Y] and corrected [Y, Z] give X (original only), Y (both),
        // then Z (corrected only).
        result += PendingCorrection.CostCenterCorrectionDiffItem(
            name = it.name,
            correctedValue = it.fullName
        )
    }

    return result
}

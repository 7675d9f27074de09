/*
 * Turns a pending punch correction response into a domain model by comparing its corrected values
 * with original punch values that the caller passes in. mapToDomain parses the correction type by
 * name, builds diff items for punch type/time and employee note, and keeps only those that change.
 * It pairs original and corrected cost centers by name into cost center diff items. The nested
 * diff types carry both sides so a screen can show each before/after pair.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.model.CostCentersResponse
import com.brivivio.zalratra.punchv2impl.data.model.PendingCorrectionResponse
import com.brivivio.zalratra.punchv2impl.domain.model.PendingCorrection.CorrectionDiffItem
import com.brivivio.zalratra.punchv2impl.domain.model.PendingCorrection.CostCenterCorrectionDiffItem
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
    val status: String? = null
) {
    /**
     * Each implementation defines isChanging from its own fields, and mapToDomain uses it to drop
     * items whose two sides match.
     */
    sealed interface CorrectionDiffItem {
        val isChanging: Boolean

        data class PunchTypeOrTime(
            val originalType: PunchType? = null,
            val originalTime: Instant? = null,
            val correctedType: PunchType? = null,
            val correctedTime: Instant? = null,
        ) : CorrectionDiffItem {
            /**
             * Type and time form one item, so it counts as changing if either differs. Two nulls
             * compare equal, so a missing original and a missing correction give no change.
             */
            override val isChanging: Boolean
                get() = originalType != correctedType || originalTime != correctedTime
        }

        data class Note(
            val originalValue: String? = null,
            val correctedValue: String? = null,
        ) : CorrectionDiffItem {
            override val isChanging: Boolean
                get() = originalValue != correctedValue
        }
    }

    data class CostCenterCorrectionDiffItem(
        val name: String,
        val originalValue: String? = null,
        val correctedValue: String? = null
    )
}

internal fun PendingCorrectionResponse.mapToDomain(
    originalPunchType: PunchType?,
    originalEventTime: Instant?,
    originalCostCenters: List<CostCentersResponse>,
    originalEmployeeNote: String?,
): PendingCorrection {
    // Matches enum case names ignoring case, so "manual" and "MANUAL" resolve to the same case. A
    // null or unknown name yields null.
    val correctionType: PunchCorrectionType? = correctionType?.let {
        PunchCorrectionType.values().find { enum -> enum.name.equals(it, ignoreCase = true) }
    }
    // Warns only when the response had a value that matched no case, not when the type was simply
    // absent.
    if (correctionType == null && this.correctionType != null) {
        Timber.w("Can't parse `PunchCorrectionType` enum class case by `${this.correctionType}` name.")
    }
    // After filtering, the list holds zero, one or two items, in the order type/time then note.
    val diffItems = createPunchDiffItems(
        originalPunchType = originalPunchType,
        correctedPunchType = punchType,
        originalEventTime = originalEventTime,
        correctedEventTime = punchEventTime,
        originalEmployeeNote = originalEmployeeNote,
        correctedEmployeeNote = employeeNote,
    ).filter { it.isChanging }
    // Cost center entries whose mapping returns null are dropped on both sides before pairing.
    // Unlike punch diffs, unchanged cost centers are not filtered out.
    val updates = createCostCenterDiffItems(
        originalCostCenters = originalCostCenters.mapNotNull { it.mapToDomain() },
        correctedCostCenters = costCenters.mapNotNull { it.mapToDomain() },
    )
    val costCenters = costCenters.mapNotNull { it.mapToDomain() }
    return PendingCorrection(
        correctionType = correctionType,
        punchEventTime = punchEventTime,
        requestDate = requestDate,
        requestComment = requestComment,
        employeeNote = employeeNote,
        correctionDiffItems = diffItems,
        costCenterCorrectionDiffItems = updates,
        correctionId = correctionId,
        userId = userId,
        punchId = punchId,
        missedPunchId = missedPunchId,
        supervisorComment = supervisorComment,
        fileId = fileId,
        costCenters = costCenters,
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
    correctedEmployeeNote: String?,
): List<CorrectionDiffItem> = listOf(
    CorrectionDiffItem.PunchTypeOrTime(
        originalType = originalPunchType,
        originalTime = originalEventTime,
        correctedType = correctedPunchType,
        correctedTime = correctedEventTime,
    ),
    CorrectionDiffItem.Note(
        originalValue = originalEmployeeNote,
        correctedValue = correctedEmployeeNote,
    )
)

/**
 * Pairs entries by name. For example, original [A, B] and corrected [B, C] give A(original only),
 * B(both values) and C(corrected only). When names repeat, each corrected entry is used once, in
 * list order.
 */
private fun createCostCenterDiffItems(
    originalCostCenters: List<CostCenter>,
    correctedCostCenters: List<CostCenter>,
): List<CostCenterCorrectionDiffItem> {
    val result = mutableListOf<CostCenterCorrectionDiffItem>()
    // Works on a mutable copy so that matched corrected entries can be removed while the caller's
    // list stays as it was.
    val identifiersLeftToFillIn = correctedCostCenters.toMutableList()
    for (costCenter in originalCostCenters) {
        val correctedCostCenter = identifiersLeftToFillIn.firstOrNull {
            it.name == costCenter.name
        }?.also(identifiersLeftToFillIn::remove)
        result += CostCenterCorrectionDiffItem(
            name = costCenter.name,
            originalValue = costCenter.fullName,
            correctedValue = correctedCostCenter?.fullName,
        )
    }

    // Whatever is left has no original with that name, so these entries come out with a null
    // originalValue after all the paired ones.
    for (correctedCostCenter in identifiersLeftToFillIn) {
        result += CostCenterCorrectionDiffItem(
            name = correctedCostCenter.name,
            correctedValue = correctedCostCenter.fullName,
        )
    }
    return result
}

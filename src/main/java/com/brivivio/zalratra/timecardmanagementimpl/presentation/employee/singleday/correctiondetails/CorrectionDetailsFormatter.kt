/*
 * Turns one punch correction's raw before and after data into display text and change flags for a
 * details screen. All of the work happens once, while the object is constructed. The correction
 * type decides which side is shown: a side with no value, or with no meaning for that type, gets
 * the dash placeholder. Cost centers from both sides are merged into one row per level.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.stringResource
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailTrackType
import java.time.ZonedDateTime

private const val EMPTY_PLACEHOLDER = " — —"

internal class CorrectionDetailsFormatter(
    correctionType: CorrectionType,
    beforeTime: ZonedDateTime?,
    afterTime: ZonedDateTime?,
    beforePunchType: PunchType?,
    afterPunchType: PunchType,
    beforeCostCenters: List<CorrectionDetailsNavArgs.CorrectionDetailCostCenter>,
    afterCostCenters: List<CorrectionDetailsNavArgs.CorrectionDetailCostCenter>,
    beforeEmployeeNote: String?,
    afterEmployeeNote: String?
) {

    /**
     * This must stay declared above the properties that follow, because Kotlin sets properties in
     * order and the format helpers read it while those properties are being set.
     */
    private val placeholderEmpty = UiText.DynamicString(EMPTY_PLACEHOLDER)

    val punchDateBefore =
        formatBefore(correctionType, beforeTime, ::formatDate)
    val punchDateAfter =
        formatAfter(correctionType, afterTime, ::formatDate)

    val punchTimeBefore =
        formatBefore(correctionType, beforeTime, ::formatTime)
    val punchTimeAfter =
        formatAfter(correctionType, afterTime, ::formatTime)
    /**
     * These two compare the formatted text rather than the raw times, so how UiText defines
     * equality decides the result.
     */
    val isPunchDateChanged = isChanged(correctionType, punchDateBefore, punchDateAfter)
    val isPunchTimeChanged = isChanged(correctionType, punchTimeBefore, punchTimeAfter)
    /**
     * The after punch type is never null, so a missing before type counts as a change unless the
     * correction removes time.
     */
    val isPunchTypeChanged = isChanged(correctionType, beforePunchType, afterPunchType)

    val correctionTypeBefore =
        formatBefore(correctionType, beforePunchType, ::formatStringResource)
    val correctionTypeAfter =
        formatAfter(correctionType, afterPunchType, ::formatStringResource)

    /**
     * The levels from both lists are merged without duplicates and sorted ascending. For example,
     * before levels [1, 2] and after levels [2, 3] give rows 1, 2 and 3, and row 1 shows the
     * placeholder as its new value.
     */
    val costCenters = (beforeCostCenters.map { it.level } + afterCostCenters.map { it.level })
        .distinct()
        .sorted()
        .map { level ->
            val before = beforeCostCenters.find { it.level == level }
            val after = afterCostCenters.find { it.level == level }

            // The label prefers the before name, then the after name, then an empty string.
            val costCenterName = before?.name ?: after?.name.orEmpty()
            val costCenterNameUiText = costCenterName.toUiText()

            val costCenterBeforeValue = (before?.description ?: EMPTY_PLACEHOLDER).toUiText()
            val costCenterAfterValue = (after?.description ?: EMPTY_PLACEHOLDER).toUiText()
            // Cost center values ignore the correction type, which affects only this flag.
            val isCostCenterChanged = isChanged(correctionType, before?.description, after?.description)

            CorrectionDetailItem(
                label = costCenterNameUiText,
                oldValue = costCenterBeforeValue,
                newValue = costCenterAfterValue,
                isChanged = isCostCenterChanged,
                trackType = CorrectionDetailTrackType.CostCenter(analyticsLabel = costCenterName)
            )
        }

    /**
     * A non-null empty note is shown as empty text, not as the placeholder.
     */
    val employeeNoteBefore = formatBefore(correctionType, beforeEmployeeNote, UiText::DynamicString)
    val employeeNoteAfter = formatAfter(correctionType, afterEmployeeNote, UiText::DynamicString)
    /**
     * Raw strings are compared, so a null note and an empty note count as changed.
     */
    val isEmployeeNoteChanged = isChanged(correctionType, beforeEmployeeNote, afterEmployeeNote)

    private fun isChanged(correctionType: CorrectionType, before: Any?, after: Any?): Boolean {
        // A removal is never flagged as changed, even though its two sides differ.
        return correctionType != CorrectionType.RemoveTime && before != after
    }

    private fun <T> formatBefore(
        correctionType: CorrectionType,
        value: T?,
        formatBlock: (T) -> UiText
    ): UiText {
        // The when has no else branch, so the compiler requires each CorrectionType to be handled.
        // Add and fill corrections have no before value.
        return when (correctionType) {
            CorrectionType.AddTime -> null
            CorrectionType.RemoveTime -> value?.let(formatBlock)
            CorrectionType.EditTime -> value?.let(formatBlock)
            CorrectionType.FillTime -> null
        } ?: placeholderEmpty
    }

    private fun <T> formatAfter(
        correctionType: CorrectionType,
        value: T?,
        formatBlock: (T) -> UiText
    ): UiText {
        // A removal has no after value. A null value on any type also falls back to the
        // placeholder.
        return when (correctionType) {
            CorrectionType.AddTime -> value?.let(formatBlock)
            CorrectionType.RemoveTime -> null
            CorrectionType.EditTime -> value?.let(formatBlock)
            CorrectionType.FillTime -> value?.let(formatBlock)
        } ?: placeholderEmpty
    }

    private fun formatDate(zonedDateTime: ZonedDateTime) =
        zonedDateTime.format(style = DateStyle.Medium).toUiText()

    private fun formatTime(zonedDateTime: ZonedDateTime) =
        zonedDateTime.format(pattern = "hh:mm a").toUiText()

    private fun formatStringResource(punchType: PunchType) =
        UiText.StringResource(punchType.stringResource)

    private fun String.toUiText() = UiText.DynamicString(this)
}

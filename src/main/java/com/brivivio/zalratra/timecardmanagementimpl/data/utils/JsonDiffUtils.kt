package com.brivivio.zalratra.timecardmanagementimpl.data.utils

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.corrections.PatchCorrectionRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.event.toData
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.toDto
import com.brivivio.zalratra.timecardmanagementimpl.data.repository.rawValue
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.EntryEditDiffFaker.createDifferentStringToFakeDiff
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.reidsync.kxjsonpatch.JsonDiff
import kotlinx.datetime.LocalTime
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

@OptIn(ExperimentalSerializationApi::class)
internal object JsonDiffUtils {
    /**
     * Given the data mapping of the [TimeEntry] for each diff-json tree (original vs updated), generate the
     * differences, which is used as the **PATCH** request body for an API to update a [TimeEntry].
     *
     * WARNING: This will cause side effects where certain data will always appear to be changed; this includes supervisor/employee notes
     * and cost center tags. If you want to explicitly not update those fields please make sure they are updated in the [updatedEntry]
     *
     * @param[companyId] - the current session company-id value needed to generate an entire entity update
     * @param[oldEntry] - the original value (used as current without update data) to compare against applied changes for reference
     * @param[updatedEntry] - the second value (usually with updated data) to compare to the original
     * @param[isMyTimeCardView] - if the view we are using is tied to a users entitlement of viewing their own timecard page we want to skip supervisor note changes
     */
    @RequiresOptIn(
        message =
            "You are using an unsafe version of JSON diff. As referenced in class documentation make sure that" +
                " the clock in and clock out, as well as cost-centers and supervisor/employee notes are updated in [updatedEntry] before" +
                " calling this method. If you want to update any of these individually, that can still be done in a separate API without patching.",
        level = RequiresOptIn.Level.ERROR,
    )
    /**
     * Opt-in level ERROR makes any unmarked call site a compile error, so each caller must opt in
     * explicitly.
     */
    internal annotation class UnsafeTimeEntryDiffSafety

    @UnsafeTimeEntryDiffSafety
    fun calculateTimeEntryJsonDifferences(
        companyId: String,
        oldEntry: TimeEntry,
        updatedEntry: TimeEntry,
        isMyTimeCardView: Boolean,
    ): String {
        // The source is an altered copy of the old entry. Any field altered here always produces a
        // replace operation carrying the updated value, even if the user left it unchanged.
        val sourceDto =
            oldEntry
                .copy(
                    // If the user does not have permission to see other's time cards lets not send the server an update of the supervisor
                    // note because we aren't even showing it on the page.
                    supervisorNote =
                        if (isMyTimeCardView) {
                            // Left unaltered, so the supervisor note appears in the patch only
                            // when the updated entry really differs.
                            oldEntry.supervisorNote
                        } else {
                            // A non-null note gets a suffix and is therefore always replaced. A
                            // null note stays null and produces an operation only if the updated
                            // note is non-null.
                            oldEntry.supervisorNote?.run { createDifferentStringToFakeDiff() }
                        },
                    // If the user does not have permission to modify other's time cards lets not send the server an update of the employee
                    // note because we aren't even showing it on the page.
                    employeeNote =
                        if (!isMyTimeCardView) {
                            oldEntry.employeeNote
                        } else {
                            // Same rule as the supervisor note, applied to the employee note only
                            // when isMyTimeCardView is true.
                            oldEntry.employeeNote?.run { createDifferentStringToFakeDiff() }
                        },
                ).toDto(companyId)
                .let {
                    // THIS CHANGE IS ONLY USED TO ENSURE CHANGES IN COST CENTER TAGS ARE ALWAYS HANDLED.
                    // this allows the patch-diff algorithm to always break apart and give all data in the patch json string
                    if (oldEntry.costCenterIds.toSet() != updatedEntry.costCenterIds.toSet()) {
                        // A null source list makes the diff emit one replace with the whole
                        // updated list instead of per-element operations. The check compares sets,
                        // so a difference only in order or duplicates keeps the old list.
                        it.copy(costCenterIds = null)
                    } else {
                        it
                    }
                }
        val updatedDto = updatedEntry.toDto(companyId)
        // The result is a JSON Patch array of operations that turns the source into the target,
        // serialized as a string.
        return JsonDiff.asJson(
            source = Json.encodeToJsonElement(sourceDto),
            target = Json.encodeToJsonElement(updatedDto),
        ).toString()
    }

    /**
     * Given the data mapping of the [PayTypeEntry] for each diff-json tree (original vs updated), generate the
     * differences, which is used as the **PATCH** request body for an API to override update a [PayTypeEntry].
     *
     * WARNING: This will cause side effects where certain data will always appear to be changed; this includes cost center tags.
     * If you want to explicitly not update those fields please make sure they are updated in the [updatedPayTypeEntry]
     */
    fun calculatePayTypeEntryJsonDifferences(
        oldPayTypeEntry: PayTypeEntry,
        updatedPayTypeEntry: PayTypeEntry,
        isMyTimeCardView: Boolean,
        clockInTime: LocalTime,
    ): String {
        val sourceDto =
            oldPayTypeEntry
                .run {
                    // If the user does not have permission to modify other's time cards lets not send the server an update of the supervisor
                    // note because we aren't even showing it on the page.
                    if (!isMyTimeCardView) {
                        // The supervisor note is a non-null String here, so it is always suffixed
                        // and always replaced. The employee note is never altered.
                        this.copy(supervisorNote = oldPayTypeEntry.supervisorNote.run { createDifferentStringToFakeDiff() })
                    } else {
                        this
                    }
                }.toData(clockInTime)
                .let {
                    // THIS CHANGE IS ONLY USED TO ENSURE CHANGES IN COST CENTER TAGS ARE ALWAYS HANDLED.
                    // this allows the patch-diff algorithm to always break apart and give all data in the patch json string and allows
                    // us to only update the data that has changed, and that is allowed to be updated by the user.
                    if (oldPayTypeEntry.costCenterIds.toSet() != updatedPayTypeEntry.costCenterIds.toSet()) {
                        // The set comparison here works the same way as in
                        // calculateTimeEntryJsonDifferences.
                        it.copy(costCenterIds = null)
                    } else {
                        it
                    }
                }
        // Pay-Type cannot be updated. Ever.
        val updatedDto = updatedPayTypeEntry.run { toData(clockInTime).copy(payType = sourceDto.payType) }
        // updatedDto copies payType from sourceDto, so the patch never contains a payType
        // operation.
        return JsonDiff.asJson(
            source = Json.encodeToJsonElement(sourceDto),
            target = Json.encodeToJsonElement(updatedDto),
        ).toString()
    }

    /**
     * Builds the JSON object used as the patch request body for updating a correction.
     */
    fun createCorrectionPatchUpdateJson(
        correctionId: String,
        status: CorrectionStatus,
        supervisorComment: String? = null,
    ): String =
        buildJsonObject {
            // The body has three keys: a fixed discriminator path, a targets array holding only
            // this correction id, and the patch operations.
            put(key = "discriminator", value = "/id")
            putJsonArray(key = "targets") {
                add(correctionId)
            }
            // The source status "unknown" makes status appear in the patch whenever the raw value
            // differs from it. With a non-null comment the source comment is "", so a non-empty
            // comment becomes an operation and an empty one produces none. A null comment produces
            // no operation.
            put(
                key = "patches",
                element =
                    JsonDiff.asJson(
                        source =
                            Json.encodeToJsonElement(
                                PatchCorrectionRequestDto(
                                    status = "unknown",
                                    supervisorComment = if (supervisorComment == null) null else "",
                                ),
                            ),
                        target =
                            Json.encodeToJsonElement(
                                PatchCorrectionRequestDto(
                                    status = status.rawValue,
                                    supervisorComment = supervisorComment,
                                ),
                            ),
                    ),
            )
        }.toString()

    private inline fun <reified T> calculateJsonEditDifferencesAsJsonArray(
        source: T,
        target: T,
    ): JsonArray =
        JsonDiff.asJson(
            source = Json.encodeToJsonElement(source),
            target = Json.encodeToJsonElement(target),
        )

    private inline fun <reified T> calculateJsonEditDifferences(
        source: T,
        target: T,
    ): String =
        JsonDiff.asJson(
            source = Json.encodeToJsonElement(source),
            target = Json.encodeToJsonElement(target),
        ).toString()
}

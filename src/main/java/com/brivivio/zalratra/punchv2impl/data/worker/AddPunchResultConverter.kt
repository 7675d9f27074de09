/*
 * Converts AddPunchResult to and from WorkManager Data so that a work outcome can travel as its
 * output. mapToData writes a type tag, plus a message for Error and Fail, and mapToDomain reads
 * the tag back. Processing is stored under TYPE_SUBMITTED. Data with a missing or unknown tag,
 * such as empty output, makes mapToDomain throw IllegalStateException.
 */
package com.brivivio.zalratra.punchv2impl.data.worker

import androidx.work.Data
import androidx.work.workDataOf

private const val TYPE_KEY = "domain_type"
private const val TYPE_FORBIDDEN = "type_forbidden"
private const val TYPE_EXPIRED = "type_expired"
private const val TYPE_SCHEDULED = "type_scheduled"
private const val TYPE_SUBMITTED = "type_submitted"
private const val TYPE_ERROR = "type_error"
private const val TYPE_FAIL = "type_fail"

private const val MESSAGE_KEY = "message"

internal fun AddPunchResult.mapToData(): Data {
    return when (this) {
        AddPunchResult.Scheduled -> { workDataOf(TYPE_KEY to TYPE_SCHEDULED) }
        AddPunchResult.Processing -> { workDataOf(TYPE_KEY to TYPE_SUBMITTED) }
        AddPunchResult.Forbidden -> { workDataOf(TYPE_KEY to TYPE_FORBIDDEN) }
        AddPunchResult.Expired -> { workDataOf(TYPE_KEY to TYPE_EXPIRED) }
        is AddPunchResult.Error -> { workDataOf(TYPE_KEY to TYPE_ERROR, MESSAGE_KEY to message) }
        is AddPunchResult.Fail -> { workDataOf(TYPE_KEY to TYPE_FAIL, MESSAGE_KEY to message) }
    }
}

internal fun Data.mapToDomain(): AddPunchResult {
    return when (getString(TYPE_KEY)) {
        TYPE_SCHEDULED -> AddPunchResult.Scheduled
        TYPE_SUBMITTED -> AddPunchResult.Processing
        TYPE_FORBIDDEN -> AddPunchResult.Forbidden
        TYPE_EXPIRED -> AddPunchResult.Expired
        // A missing message becomes empty text for Error and Fail.
        TYPE_ERROR -> AddPunchResult.Error(getString(MESSAGE_KEY) ?: "")
        TYPE_FAIL -> AddPunchResult.Fail(getString(MESSAGE_KEY) ?: "")
        else -> error("Unable to parse [${this}] into [AddPunchResult], did you use `mapToData()` before?")
    }
}

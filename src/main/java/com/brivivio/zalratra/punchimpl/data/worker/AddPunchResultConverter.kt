/*
 * Converts AddPunchResult to and from WorkManager Data. mapToData writes a type tag under TYPE_KEY
 * plus that variant's fields, and mapToDomain switches on the tag to rebuild the result. Success
 * keeps its undertone as the enum name, its messages as a string array and its punch time as a
 * long.
 */
package com.brivivio.zalratra.punchimpl.data.worker

import androidx.work.Data

private const val TYPE_KEY = "domain_type"
private const val UNDERTONE_KEY = "undertone"
private const val MESSAGE_KEY = "message"
private const val MESSAGES_KEY = "messages"
private const val PUNCH_TIME_KEY = "punch_time"
private const val TYPE_SUCCESS = "type_success"
private const val TYPE_SCHEDULED = "type_scheduled"
private const val TYPE_FAIL = "type_fail"
private const val TYPE_FORBIDDEN = "type_forbidden"
private const val TYPE_EXPIRED = "type_expired"
private const val TYPE_ERROR = "type_error"

/**
 * Each variant becomes an array of key-value pairs put into a Builder one by one. Variants without
 * fields store only the tag.
 */
fun AddPunchResult.mapToData(): Data {
  val pairs = when (this) {
    is AddPunchResult.Success -> arrayOf(
      TYPE_KEY to TYPE_SUCCESS,
      UNDERTONE_KEY to undertone.name,
      MESSAGE_KEY to successMessage,
      MESSAGES_KEY to messages.toTypedArray(),
      PUNCH_TIME_KEY to punchTime,
    )

    is AddPunchResult.Scheduled -> arrayOf(
      TYPE_KEY to TYPE_SCHEDULED,
    )

    is AddPunchResult.Fail -> arrayOf(
      TYPE_KEY to TYPE_FAIL,
      MESSAGE_KEY to message,
    )

    is AddPunchResult.Forbidden -> arrayOf(
      TYPE_KEY to TYPE_FORBIDDEN,
    )


    is AddPunchResult.Expired -> arrayOf(
      TYPE_KEY to TYPE_EXPIRED,
    )

    is AddPunchResult.Error -> arrayOf(
      TYPE_KEY to TYPE_ERROR,
      MESSAGE_KEY to message,
    )
  }

  return Data.Builder()
    .apply { pairs.forEach { (key, value) -> put(key, value) } }
    .build()
}

/**
 * Missing strings read as empty and a missing time as 0. An unknown undertone name makes first
 * throw, and a missing or unknown tag throws through error.
 */
fun Data.mapToDomain(): AddPunchResult {
  return when (getString(TYPE_KEY)) {
    TYPE_SUCCESS -> AddPunchResult.Success(
      undertone = Undertone.entries.first { it.name == getString(UNDERTONE_KEY) },
      successMessage = getString(MESSAGE_KEY) ?: "",
      messages = (getStringArray(MESSAGES_KEY) ?: emptyArray<String>()).toList(),
      punchTime = getLong(PUNCH_TIME_KEY, 0L),
    )

    TYPE_SCHEDULED -> AddPunchResult.Scheduled
    TYPE_FAIL -> AddPunchResult.Fail(getString(MESSAGE_KEY) ?: "")
    TYPE_FORBIDDEN -> AddPunchResult.Forbidden
    TYPE_EXPIRED -> AddPunchResult.Expired
    TYPE_ERROR -> AddPunchResult.Error(getString(MESSAGE_KEY) ?: "")
    else -> error("Unable to parse [$this] into [AddPunchResult], did you use `mapToData()` before?")
  }
}

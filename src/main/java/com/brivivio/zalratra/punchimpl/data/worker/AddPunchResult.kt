package com.brivivio.zalratra.punchimpl.data.worker

/**
 * Each variant is written by mapToData and needs its own type tag and branch in mapToDomain to be
 * read back.
 */
sealed interface AddPunchResult {
  /** Authorized punch. */
  data class Success(
    val undertone: Undertone,
    val successMessage: String,
    val messages: List<String>,
    val punchTime: Long,
  ) : AddPunchResult

  /** Allowed to schedule authorized punch. */
  data object Scheduled : AddPunchResult

  /** Unauthorized punch. */
  data class Fail(val message: String) : AddPunchResult

  /** Forbidden to schedule authorized punch. */
  data object Forbidden : AddPunchResult

  /** Authorized punch data have been expired. */
  data object Expired : AddPunchResult

  /** Application-related error. */
  data class Error(val message: String) : AddPunchResult
}

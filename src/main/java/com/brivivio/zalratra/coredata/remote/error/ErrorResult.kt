package com.brivivio.zalratra.coredata.remote.error

/**
 * Marks all errors. The subtype indicates the type of error. errors with the same type may require
 * specific UI handling. for example, [ForceUpgradeErrorResult] indicates that the app
 * needs to be upgraded.
 */
@Suppress("EXCEPTION_TYPE_IS_NOT_ALLOWED_IN_IO_INTERFACES")
public sealed class ErrorResult(
  private val errorMessage: String? = null,
  public open val throwable: Throwable? = null
) : Exception() {
  /**
   * This returns the constructor's errorMessage. Subtypes that override message bypass it.
   */
  override val message: String?
    get() = errorMessage
}

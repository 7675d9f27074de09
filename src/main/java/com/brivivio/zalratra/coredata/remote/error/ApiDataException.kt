/*
 * Thrown by getOrThrow on failed responses or null bodies; reason and code default empty.
 */
package com.brivivio.zalratra.coredata.remote.error

public class ApiDataException(
  override val message: String? = "Exception of Api Data Response",
  public val errorReason: String = "",
  public val errorCode: String = ""
) : IllegalStateException(message)

package com.dalvoza.androidsdk.core.exceptions

/**
 * Stands for the throwable of a log line that has no exception of its own.
 */
class DSMLogException(message: String?) : DSMException(null, message)

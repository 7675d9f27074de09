package com.dalvoza.androidsdk.core.exceptions

/**
 * Thrown when the core module is used before DSMCore.init() or cannot be set up.
 */
class DSMCoreException(message: String?) : DSMException(null, message)

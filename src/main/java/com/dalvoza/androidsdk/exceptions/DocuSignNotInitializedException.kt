package com.dalvoza.androidsdk.exceptions

/**
 * Thrown or reported when the SDK is used before DocuSign.init() has been called.
 */
class DocuSignNotInitializedException(message: String?) : DSException(null, message)

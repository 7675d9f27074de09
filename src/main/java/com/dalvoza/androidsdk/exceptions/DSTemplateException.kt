package com.dalvoza.androidsdk.exceptions

/**
 * Thrown or reported when a template cannot be fetched, cached, removed or used.
 */
class DSTemplateException(message: String?) : DSException(null, message)

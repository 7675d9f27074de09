package com.dalvoza.androidsdk.exceptions

/**
 * Thrown or reported when signing in, signing out or reading the signed-in user fails.
 */
class DSAuthenticationException(message: String?) : DSException(null, message)

package com.brivivio.zalratra.analyticsimpl.data

import java.util.Locale

private const val PARAM_ENVIRONMENT = "environment"
private const val PARAM_DARK_MODE_ENABLED = "darkMode"
private const val PARAM_SYSTEM_LANGUAGE = "systemLanguage"
private const val PARAM_APPLICATION_LANGUAGE = "applicationLanguage"
private const val PARAM_USER_TYPE = "userType"
private const val PARAM_DEVICE_ID = "deviceId"

/**
 * Returns a BCP 47 tag of the current default locale, such as "en-US", read fresh on each call.
 */
fun getSystemLanguageTagForPendo(): String = Locale.getDefault().toLanguageTag()

/*
 * Builds a user-agent suffix once, from app version, device model, Android release and system
 * language tag.
 */
package com.brivivio.zalratra.base

import android.os.Build
import com.brivivio.zalratra.base.environment.getSystemLanguageTag

object PctyUserAgentAppend {
    val userAgentAppendedString: String =
        "PctyMobile/$APP_VERSION (${Build.MODEL}; Android ${Build.VERSION.RELEASE}; ${getSystemLanguageTag()})"
}

/*
 * Audit event kinds. Since generateAdapter is false, Moshi's standard enum adapter maps each
 * constant to its @Json name.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AuditEvent {
    @Json(name = "FRICTIONLESS_LOGIN_SUCCESS") FrictionlessLoginSuccess,
    @Json(name = "BIOMETRIC_LOGIN_SUCCESS") BiometricLoginSuccess,
}

/*
 * Carries one user feedback message together with the company, login, device, operating system,
 * app version, environment and timezone sent with it.
 */
package com.brivivio.zalratra.coredomain.model

data class FeedbackMessageData(
    val companyId: String,
    val assignmentType: String,
    val timezone: String,
    val os: String,
    val deviceVersion: String,
    val deviceBrand: String,
    val device: String,
    val deviceId: String,
    val appVersion: String,
    val environment: String,
    val loginId: String,
    val message: String,
)

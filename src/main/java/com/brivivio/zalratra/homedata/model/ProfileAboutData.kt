/*
 * Holds company and version strings; only clientVersion and portalVersion have no null default.
 */
package com.brivivio.zalratra.homedata.model

data class ProfileAboutData(
    val companyId: String? = null,
    val companyName: String? = null,
    val clientVersion: String,
    val serviceVersion: String? = null,
    val portalVersion: String
)

/*
 * Immutable profile details: version strings, optional company identity and a required prehire
 * flag.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class ProfileAboutData(
    val obdaviaVersion: String,
    val clientVersion: String,
    val companyId: String? = null,
    val companyName: String? = null,
    val isPrehire: Boolean,
    val portalVersion: String,
    val serviceVersion: String? = null,
)

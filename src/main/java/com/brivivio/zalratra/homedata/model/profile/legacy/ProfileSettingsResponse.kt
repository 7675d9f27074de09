/*
 * Holds five display flags for work contact items and the common traits banner, each false by
 * default.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class ProfileSettingsResponse(
    val showWorkLocation: Boolean = false,
    val showWorkMobileNumber: Boolean = false,
    val showWorkPhoneNumber: Boolean = false,
    val showWorkEmail: Boolean = false,
    val showCommonTraitsBanner: Boolean = false,
)

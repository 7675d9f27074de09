package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

/**
 * Same Address fields as EmployeeRecordUiModel. Every field defaults to null.
 */
data class HomeContactUiModel(
    override val address1: String? = null,
    override val address2: String? = null,
    override val city: String? = null,
    override val state: String? = null,
    override val zipcode: String? = null,
    override val country: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val phone: String? = null
): Address

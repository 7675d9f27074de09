package com.brivivio.zalratra.homedata.model.profile.legacy

/**
 * Every property has a default, so an instance can be built from any subset of fields. An absent
 * isCurrent or isTerminated reads as false, the same as an explicit false.
 */
data class AssignmentResponse(
    val assignmentId: String? = null,
    val companyDisplayName: String? = null,
    val companyId: String? = null,
    val companyName: String? = null,
    val doingBusinessAs: String? = null,
    val isCurrent: Boolean = false,
    val isTerminated: Boolean = false,
    val userName: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val country: String? = null,
    val homePhone: String? = null,
    val mobilePhone: String? = null,
    val emailAddress: String? = null,
    val company: CompanyResponse? = null,
    val employee: EmployeeResponse? = null,
    val homeAddress1: String? = null,
    val homeAddress2: String? = null,
    val homeCity: String? = null,
    val homeState: String? = null,
    val homeZipCode: String? = null,
    val homeCountry: String? = null,
    val homeCountryCode: String? = null,
    val homeMobile: String? = null,
    val homeEmailAddress: String? = null
)

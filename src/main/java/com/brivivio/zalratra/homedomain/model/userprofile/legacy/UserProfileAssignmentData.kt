/*
 * Turns legacy profile response objects into domain data objects, copying each value unchanged
 * under the same field name. Mapping starts at an assignment, which hands its nested company and
 * employee to their own mappers. An employee in turn maps each of its assignments and pending
 * changes, so a nested response tree becomes a matching tree of data objects. The mappers keep no
 * state and can be called in any order.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.legacy

import com.brivivio.zalratra.homedata.model.profile.legacy.AssignmentResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.CompanyResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.EmployeeResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.PendingChangeResponse

/**
 * Every field defaults to null or false, so an instance can be built from only some values. Two
 * address and contact groups sit side by side, one plain and one prefixed with home, and the
 * mapper fills each from the response field of the same name.
 */
data class UserProfileAssignmentData(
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
    val company: UserProfileCompanyData? = null,
    val employee: UserProfileEmployeeData? = null,
    val homeAddress1: String? = null,
    val homeAddress2: String? = null,
    val homeCity: String? = null,
    val homeState: String? = null,
    val homeZipCode: String? = null,
    val homeCountry: String? = null,
    val homeCountryCode: String? = null,
    val homeMobile: String? = null,
    val homeEmailAddress: String? = null,
)

fun AssignmentResponse.mapToData(): UserProfileAssignmentData {
    /**
     * A null company or employee on the response stays null here through the safe calls. Otherwise
     * the nested object is mapped too, and an employee's assignments come back through this same
     * function, so the nesting depth follows the response.
     */
    return UserProfileAssignmentData(
        assignmentId = assignmentId,
        companyDisplayName = companyDisplayName,
        companyId = companyId,
        companyName = companyName,
        doingBusinessAs = doingBusinessAs,
        isCurrent = isCurrent,
        isTerminated = isTerminated,
        userName = userName,
        address1 = address1,
        address2 = address2,
        city = city,
        state = state,
        zipCode = zipCode,
        country = country,
        homePhone = homePhone,
        mobilePhone = mobilePhone,
        emailAddress = emailAddress,
        company = company?.mapToData(),
        employee = employee?.mapToData(),
        homeAddress1 = homeAddress1,
        homeAddress2 = homeAddress2,
        homeCity = homeCity,
        homeState = homeState,
        homeZipCode = homeZipCode,
        homeCountry = homeCountry,
        homeCountryCode = homeCountryCode,
        homeMobile = homeMobile,
        homeEmailAddress = homeEmailAddress
    )
}

fun CompanyResponse.mapToData(): UserProfileCompanyData {
    // Copies all five company fields one to one.
    return UserProfileCompanyData(
        belongsToCompanySet = belongsToCompanySet,
        clientId = clientId,
        companyId = companyId,
        dba = dba,
        name = name
    )
}

fun EmployeeResponse.mapToData(): UserProfileEmployeeData {
    // Both lists are mapped element by element in their original order, so an empty list yields an
    // empty list. The plain map calls require these lists to be non-null on the response type.
    return UserProfileEmployeeData(
        assignments = assignments.map { it.mapToData() },
        clientId = clientId,
        employeeId = employeeId,
        firstName = firstName,
        lastName = lastName,
        middleName = middleName,
        preferredName = preferredName,
        displayName = displayName,
        imageFileKey = imageFileKey,
        pendingState = pendingState,
        address1 = address1,
        address2 = address2,
        city = city,
        state = state,
        zipCode = zipCode,
        country = country,
        county = county,
        homePhone = homePhone,
        mobilePhone = mobilePhone,
        emailAddress = emailAddress,
        pendingChanges = pendingChanges.map { it.mapToData() },
        maxAssignmentIdWidth = maxAssignmentIdWidth
    )
}

fun PendingChangeResponse.mapToData(): UserProfilePendingChangeData {
    // Copies the four pending-change fields one to one, with no parsing or conversion of the date
    // value here.
    return UserProfilePendingChangeData(
        fieldName = fieldName,
        fieldData = fieldData,
        lastChangedDate = lastChangedDate,
        lastChangedBy = lastChangedBy
    )
}

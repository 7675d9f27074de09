package com.brivivio.zalratra.homedomain.model.userprofile.legacy

import com.brivivio.zalratra.homedata.model.profile.legacy.AssignmentResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.CompanyResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.EmployeeResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.PendingChangeResponse

/**
 * Field-for-field copy of the response. Nested company and employee stay null when the response
 * lacks them, instead of being filled with empty objects.
 */
fun AssignmentResponse.mapToData(): UserProfileAssignmentData {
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
    return UserProfileCompanyData(
        belongsToCompanySet = belongsToCompanySet,
        clientId = clientId,
        companyId = companyId,
        dba = dba,
        name = name
    )
}

/**
 * Assignments map back through AssignmentResponse.mapToData, so each one may carry its own nested
 * employee. Both list mappings keep order and size, and an empty list stays empty.
 */
fun EmployeeResponse.mapToData(): UserProfileEmployeeData {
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

/**
 * Values pass through as they are. lastChangedDate is not parsed or reformatted here.
 */
fun PendingChangeResponse.mapToData(): UserProfilePendingChangeData {
    return UserProfilePendingChangeData(
        fieldName = fieldName,
        fieldData = fieldData,
        lastChangedDate = lastChangedDate,
        lastChangedBy = lastChangedBy
    )
}

/*
 * Converts the legacy profile DTOs for assignments, companies, employees and pending changes into
 * model objects by copying each field unchanged. The conversions call one another: an assignment
 * maps its company and employee, and an employee maps its own assignment list and pending-change
 * list. The result is therefore a tree as deep as the DTO nesting. No field is parsed, merged or
 * defaulted during the copy.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

import com.brivivio.zalratra.homedata.remote.dto.profile.AssignmentResponseLegacyDto
import com.brivivio.zalratra.homedata.remote.dto.profile.CompanyResponseLegacyDto
import com.brivivio.zalratra.homedata.remote.dto.profile.EmployeeResponseLegacyDto
import com.brivivio.zalratra.homedata.remote.dto.profile.PendingChangeResponseLegacyDto

/**
 * Every property has a default of null or false, so an instance can be built from any subset of
 * fields. Data-class equality compares all of them, including the nested company and employee. The
 * plain address fields and the home-prefixed ones are separate groups, and nothing here falls back
 * from one to the other.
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

/**
 * This is a direct field-for-field copy with no null handling of its own.
 */
internal fun CompanyResponseLegacyDto.mapToResponse(): CompanyResponse = CompanyResponse(
    belongsToCompanySet = belongsToCompanySet,
    clientId = clientId,
    companyId = companyId,
    dba = dba,
    name = name,
)

/**
 * Both lists are mapped element by element, which keeps their order and size. An empty list yields
 * an empty list. Each assignment goes back through the assignment mapper, which may map another
 * employee in turn.
 */
internal fun EmployeeResponseLegacyDto.mapToResponse(): EmployeeResponse = EmployeeResponse(
    assignments = assignments.map { it.mapToResponse() },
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
    pendingChanges = pendingChanges.map { it.mapToResponse() },
    maxAssignmentIdWidth = maxAssignmentIdWidth,
)

/**
 * The change date and author are passed through as received, without any parsing.
 */
internal fun PendingChangeResponseLegacyDto.mapToResponse(): PendingChangeResponse = PendingChangeResponse(
    fieldName = fieldName,
    fieldData = fieldData,
    lastChangedDate = lastChangedDate,
    lastChangedBy = lastChangedBy,
)

/**
 * The safe calls keep a missing company or employee as null instead of failing. The two flags are
 * copied as they are.
 */
internal fun AssignmentResponseLegacyDto.mapToResponse(): AssignmentResponse = AssignmentResponse(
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
    company = company?.mapToResponse(),
    employee = employee?.mapToResponse(),
    homeAddress1 = homeAddress1,
    homeAddress2 = homeAddress2,
    homeCity = homeCity,
    homeState = homeState,
    homeZipCode = homeZipCode,
    homeCountry = homeCountry,
    homeCountryCode = homeCountryCode,
    homeMobile = homeMobile,
    homeEmailAddress = homeEmailAddress,
)

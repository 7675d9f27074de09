/*
 * Builds the person search request body for a company and supervisor, with fixed company and
 * status filters and one should clause that holds the must clauses.
 */
@file:JvmName("PersonSearchRequestDtoKt")

package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

/**
 * The supervisor clause value joins both ids with a pipe, so company C1 and supervisor S9 give
 * C1|S9.
 */
fun createPersonSearchRequest(companyId: String, supervisorId: String, query: String): PersonSearchRequestDto {
    val filters = listOf(
        PersonSearchRequestFilterDto("in", "CompanyId", listOf(companyId)),
        PersonSearchRequestFilterDto("in", "EmploymentStatusTypeCode", listOf("A", "L")),
    )
    // The name clause is only added once the query has more than one character
    val mustClauses = listOfNotNull(
        PersonSearchRequestMustClauseDto("eq", "SupervisorCoId", "$companyId|$supervisorId"),
        PersonSearchRequestMustClauseDto("anystartswith", "Name", query).takeIf { query.length > 1 },
    )
    val shouldClauses = listOf(PersonSearchRequestShouldClauseDto(mustClauses))
    return PersonSearchRequestDto(filter = filters, should = shouldClauses)
}

/*
 * Builds the request body for fetching employee info. create turns company/employee id pairs into
 * the distinct company list plus a filter with one group per company. Each group pairs an EqualTo
 * match on companyId with an In match on that company's employee ids.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchEmployeesInfoRequestDto(
    @Json(name = "companies")
    val companies: List<String>,
    @Json(name = "filter")
    val filter: EmployeesFilterDto
) {
    companion object {
        private const val InOperator = "In"
        private const val EqualToOperator = "EqualTo"
        private const val CompanyIdProperty = "companyId"
        private const val EmployeeIdProperty = "employeeId"
        data class CompanyIdEmployeeId(val companyId: String, val employeeId: String)

        /**
         * For pairs (A,1),(A,2),(B,3), companies is [A, B] and there are two groups: companyId
         * EqualTo A with employeeId In [1,2], and companyId EqualTo B with employeeId In [3]. An
         * empty list gives no companies and no groups.
         */
        fun create(employees: List<CompanyIdEmployeeId>): FetchEmployeesInfoRequestDto {
            val companies = employees.map { it.companyId }.distinct()
            // One filter group per company, holding that company's employee ids
            val companyEmployeeGroups = employees.groupBy({ it.companyId }, { it.employeeId })
            val filterGroups = companyEmployeeGroups.map { (companyId, employee) ->
                EmployeesFilterGroupDto(
                    listOf(
                        createCompanyFilter(companyId),
                        createEmployeeFilter(employee)
                    )
                )
            }
            val filter = EmployeesFilterDto(filterGroups)
            return FetchEmployeesInfoRequestDto(companies, filter)
        }

        /**
         * Each field sets exactly one of value or values, whichever suits its operator.
         */
        private fun createCompanyFilter(companyId: String) = FilterFieldDto(
            property = CompanyIdProperty,
            value = companyId,
            filterOperator = EqualToOperator,
            values = null
        )

        /**
         * Duplicate employee ids within one company are passed through as given.
         */
        private fun createEmployeeFilter(employees: List<String>) = FilterFieldDto(
            property = EmployeeIdProperty,
            filterOperator = InOperator,
            value = null,
            values = employees
        )
    }
}

/*
 * Builds the JSON body for fetching employee records: the one company in companies, plus a filter
 * holding a single group of EqualTo conditions, one per requested employee id followed by one for
 * the company id.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchEmployeesInfoRequestDto(
    @Json(name = "companies")val companies: List<String>,
    @Json(name = "filter")val filter: EmployeesFilterDto,
) {
    companion object {
        private const val EmployeeIdProperty = "employeeId"
        private const val CompanyIdProperty = "companyId"
        private const val EqualToOperator = "EqualTo"
        fun create(
            companyId: String,
            employeeIds: List<String>,
        ) : FetchEmployeesInfoRequestDto{
            // For ids ["a","b"] and company "c" this gives three fields, employeeId=a,
            // employeeId=b, companyId=c; an empty id list leaves only the company field.
            val filterFields = employeeIds.map { employeesId ->
                FilterFieldDto(
                    property = EmployeeIdProperty,
                    filterOperator = EqualToOperator,
                    value = employeesId,
                )
            } + FilterFieldDto(
                property = CompanyIdProperty,
                filterOperator = EqualToOperator,
                value = companyId,
            )
            return FetchEmployeesInfoRequestDto(
                companies = listOf(companyId),
                filter = EmployeesFilterDto(listOf(EmployeesFilterGroupDto(filterFields)))
            )
        }
    }
}

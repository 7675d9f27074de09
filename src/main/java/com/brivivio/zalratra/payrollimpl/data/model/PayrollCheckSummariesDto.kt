/*
 * Holds one employee's check summary parsed from JSON and joins a list of them with employee
 * records to build payroll earnings with names, job title and gross and net amounts.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollEarning
import com.brivivio.zalratra.payrollimpl.utils.usd
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
internal data class PayrollCheckSummariesDto(
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "earnings") val earnings: PayrollCheckSummariesEarningsDto,
    @Json(name = "netAmount") val netAmount: BigDecimal,
)

/**
 * The result keeps the order and length of checkSummaries; employees with no summary are ignored,
 * and if two records share an id the later one wins.
 */
internal fun toDomain(
    checkSummaries: List<PayrollCheckSummariesDto>,
    employees: List<EmployeeInfoDto>,
): List<PayrollEarning> {
    /**
     * Indexing by id makes each lookup a map read instead of a scan of employees for every
     * summary.
     */
    val employeeById = employees.associateBy { it.employeeId }
    /**
     * A summary whose employee id has no record aborts the whole mapping with ApiDataException
     * instead of returning a partial list.
     */
    return checkSummaries.map { dto ->
        val employee = employeeById[dto.employeeId] ?: throw ApiDataException(message = "Employee info is missing")
        PayrollEarning(
            employeeId = dto.employeeId,
            firstName = employee.firstName,
            lastName = employee.lastName,
            preferredFirstName = employee.preferredFirstName,
            jobTitle = employee.title,
            grossAmount = dto.earnings.gross.usd,
            netAmount = dto.netAmount.usd,
        )
    }
}

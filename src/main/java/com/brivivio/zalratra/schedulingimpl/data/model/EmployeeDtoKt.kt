/*
 * Maps an employee DTO to the domain Employee, passing both nullable identifiers through
 * unchanged.
 */
@file:JvmName("EmployeeDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.Employee

fun EmployeeDto.toDomain(): Employee {
    return Employee(
        employeeId,
        companyId
    )
}

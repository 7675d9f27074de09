/*
 * True only when the time cards exist and carry a non-null next page token; missing cards give
 * false.
 */
@file:JvmName("EmployeeTimeCardPeriodsKt")

package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

val EmployeeTimeCardsStatus.hasMorePages get() = employeeTimeCards?.nextPageToken != null

/*
 * One payroll run: id, check date and off-cycle flag are required; the period bounds, schedule id
 * and frequency may be null.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.datetime.LocalDate

/**
 * Moshi has no built-in adapter for kotlinx LocalDate, so the Moshi instance needs one registered.
 */
@JsonClass(generateAdapter = true)
internal data class PayrollOverviewDto(
    @Json(name = "id") val id: String,
    @Json(name = "checkDate") val checkDate: LocalDate,
    @Json(name = "periodBegin") val periodBegin: LocalDate?,
    @Json(name = "periodEnd") val periodEnd: LocalDate?,
    @Json(name = "isOffCycle") val isOffCycle: Boolean,
    @Json(name = "payScheduleId") val payScheduleId: String?,
    @Json(name = "payFrequency") val payFrequency: PayFrequencyDto?,
)

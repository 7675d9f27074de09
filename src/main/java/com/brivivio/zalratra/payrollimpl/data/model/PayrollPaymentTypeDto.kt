/*
 * Maps the two payment-type wire strings onto enum constants through Moshi's built-in enum
 * adapter.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PayrollPaymentTypeDto {
    @Json(name = "Employer Check")
    EmployerCheck,

    @Json(name = "EFT")
    Eft,
}

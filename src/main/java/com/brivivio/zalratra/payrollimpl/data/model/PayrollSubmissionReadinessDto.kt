/*
 * Moshi JSON model saying whether a payroll can be submitted, with the rules behind that answer.
 * Each rule has a code, a blocking or informative type, a status, and an optional untyped data map
 * whose keys depend on the code.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayrollSubmissionReadinessDto(
    @Json(name = "canBeSubmitted") val canBeSubmitted: Boolean,
    @Json(name = "rules") val rules: List<RuleDto>,
) {
    @JsonClass(generateAdapter = true)
    data class RuleDto(
        @Json(name = "code") val code: String,
        @Json(name = "type") val type: TypeDto,
        @Json(name = "status") val status: StatusDto,
        @Json(name = "data") val data: Map<String, Any>?,
    ) {

        @JsonClass(generateAdapter = false)
        enum class TypeDto {

            @Json(name = "blocking")
            Blocking,

            @Json(name = "informative")
            Informative,
        }

        @JsonClass(generateAdapter = false)
        enum class StatusDto {

            @Json(name = "pending")
            Pending,

            @Json(name = "passed")
            Passed,

            @Json(name = "failed")
            Failed,
        }
    }
}

/*
 * Five person kinds, each parsed by Moshi from the camelCase JSON name in its @Json annotation,
 * such as nonEmployee into NonEmployee.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PersonTypeDto {
    @Json(name = "company")
    Company,

    @Json(name = "employee")
    Employee,

    @Json(name = "nonEmployee")
    NonEmployee,

    @Json(name = "system")
    System,

    @Json(name = "serviceBureau")
    ServiceBureau,
}

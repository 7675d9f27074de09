/*
 * Moshi model for an employee filter, made of a non-null list of groups under "groups".
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep @JsonClass(generateAdapter = true)
data class EmployeesFilterDto(@Json(name = "groups") val groups: List<EmployeesFilterGroupDto>)

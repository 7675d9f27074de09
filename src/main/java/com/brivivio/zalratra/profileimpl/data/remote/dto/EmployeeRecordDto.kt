package com.brivivio.zalratra.profileimpl.data.remote.dto

import com.brivivio.zalratra.profileimpl.data.model.CostCentersData
import kotlinx.serialization.Serializable

/**
 * Copies description and code unchanged into the data-layer model, with no conversion.
 */
fun CostCentersDto.mapToData() = CostCentersData(
    description = this.description,
    code = this.code,
)

/**
 * The employee record of the profile response. Every key may be absent and then reads as null,
 * or as an empty cost-center list.
 */
@Serializable
data class EmployeeRecordDto(
    val costCenters: List<CostCentersDto> = emptyList(),
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val company: String? = null,
    val companyId: String? = null,
    val country: String? = null,
    val email: String? = null,
    val employeeGuid: String? = null,
    val id: String? = null,
    val imageId: String? = null,
    val initials: String? = null,
    val jobTitle: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val phoneExtension: String? = null,
    val pronoun: String? = null,
    val state: String? = null,
    val statusCode: String? = null,
    val supervisor: String? = null,
    val zip: String? = null,
)

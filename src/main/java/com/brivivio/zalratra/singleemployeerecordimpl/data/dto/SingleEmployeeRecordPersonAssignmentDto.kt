/*
 * Holds one person's assignment to a company as decoded with kotlinx.serialization, each property
 * bound to the JSON key of the same name.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only jobTitle and employmentStatusDate may be null. The date stays an unparsed string, and
 * employmentStatus is read through its own serializer instead of the default one.
 */
@Serializable
data class SingleEmployeeRecordPersonAssignmentDto(
  @SerialName("companyId")
  val companyId: String,
  @SerialName("companyName")
  val companyName: String,
  @SerialName("assignmentId")
  val assignmentId: String,
  @SerialName("jobTitle")
  val jobTitle: String?,
  @SerialName("employmentStatusDate")
  val employmentStatusDate: String?,
  @SerialName("employmentStatus")
  @Serializable(with = SingleEmployeeRecordPersonStatusSerializer::class)
  val employmentStatus: SingleEmployeeRecordPersonStatus,
)

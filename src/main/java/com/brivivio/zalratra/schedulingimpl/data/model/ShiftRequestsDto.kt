/*
 * Describes the shift-request payload for kotlinx.serialization as a list of requests. Each
 * request carries a category, a state, and an optional target shift and own shift. A shift holds
 * an optional assignee and a from/to time range. Both enums use their own serializers and add an
 * Unknown entry that has no SerialName but is tagged UnknownCase.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShiftRequestsDto(
    val requests: List<ShiftRequestDto>
) {

    @Serializable
    data class ShiftRequestDto(
        val id: String,
        val category: CategoryDto,
        val state: StateDto,
        val targetShift: ShiftDto?,
        val myShift: ShiftDto?,
    ) {

        @Serializable(with = CategoryDtoSerializer::class)
        enum class CategoryDto {
            @SerialName("Swap")
            Swap,

            @SerialName("Claim")
            Claim,

            @SerialName("Offer")
            Offer,

            @UnknownCase
            Unknown
        }

        @Serializable(with = StateDtoSerializer::class)
        enum class StateDto {
            @SerialName("Requested")
            Requested,

            @SerialName("Accepted")
            Accepted,

            @SerialName("Approved")
            Approved,

            @SerialName("Declined")
            Declined,

            @SerialName("Denied")
            Denied,

            @SerialName("Canceled")
            Canceled,

            @UnknownCase
            Unknown
        }

        @Serializable
        data class ShiftDto(
            val id: String,
            val assignedTo: EmployeeDto?,
            val date: DateDto
        ) {

            @Serializable
            data class DateDto(
                @Serializable(with = LocalDateTimeIso8601Serializer::class)
                val from: LocalDateTime,
                @Serializable(with = LocalDateTimeIso8601Serializer::class)
                val to: LocalDateTime
            )

            @Serializable
            data class EmployeeDto(
                val name: String,
                val surname: String,
            )
        }
    }
}

package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class ShiftRequestsDto(
    val requests: List<ShiftRequestDto>
) {

    /**
     * Either shift may be null, so readers must handle a missing side.
     */
    @Serializable
    data class ShiftRequestDto(
        val id: String,
        val category: CategoryDto,
        val state: StateDto,
        val targetShift: ShiftDto?,
        val myShift: ShiftDto?,
    ) {

        /**
         * Decoded through CategoryDtoSerializer rather than by constant name, so wire values need
         * not match these names.
         */
        @Serializable(with = CategoryDtoSerializer::class)
        enum class CategoryDto {
            Swap,
            Claim,
            Offer,
            Unknown
        }

        /**
         * States are likewise decoded through StateDtoSerializer.
         */
        @Serializable(with = StateDtoSerializer::class)
        enum class StateDto {
            Requested,
            Accepted,
            Approved,
            Declined,
            Denied,
            Canceled,
            Unknown
        }

        @Serializable
        data class ShiftDto(
            val id: String,
            val assignedTo: EmployeeDto?,
            val date: DateDto
        ) {

            /**
             * Both bounds use the ISO-8601 local date-time form, such as "yyyy-MM-ddTHH:mm:ss",
             * with no zone or offset; a value carrying an offset fails to parse.
             */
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

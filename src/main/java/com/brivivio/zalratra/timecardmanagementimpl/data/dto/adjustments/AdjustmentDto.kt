package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.Adjustment
import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key, even nullable ones, must be
 * present. BigDecimal has no built-in serializer, hence the explicit one.
 */
@Serializable
internal data class AdjustmentDto(
    val id: String,
    @Serializable(with = InstantSerializer::class)
    val relativeDate: Instant,
    val note: String?,
    @Serializable(with = BigDecimalSerializer::class)
    val flatRateAmount: BigDecimal?,
    @Serializable(with = BigDecimalSerializer::class)
    val pieceRateUnits: BigDecimal?,
    val pieceRateAdjustmentCalculation: RateAdjustmentCalculationDto?,
    val costCenterIds: List<String>,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val adjustmentType: AdjustmentTypeDto
)

/**
 * Entries that cannot be mapped are dropped, so the result may be shorter than the input and
 * positions may not line up.
 */
internal fun List<AdjustmentDto>.toDomain(): List<Adjustment> {
    return this
        .mapNotNull { adjustmentDto ->
            adjustmentDto.toDomain()
        }
}

internal fun AdjustmentDto.toDomain(): Adjustment? {
    // A null or unrecognised type yields null without logging, unlike a missing field for Flat or
    // Piece.
    return when (this.adjustmentType.type) {
        RateAdjustmentTypeDto.Flat -> this.toDomainFlat()
        RateAdjustmentTypeDto.Piece -> this.toDomainPiece()
        else -> null
    }
}

internal fun AdjustmentDto.toDomainFlat(): Adjustment.Flat? {
    return flatRateAmount?.let {
        Adjustment.Flat(
            id = this.id,
            typeId = this.adjustmentType.id,
            relativeDate = this.relativeDate,
            note = this.note.orEmpty(),
            canEdit = this.canEdit,
            canDelete = this.canDelete,
            name = this.adjustmentType.description.orEmpty(),
            costCenterIds = this.costCenterIds,
            totalAmount = it,
        )
    } ?: run {
        RateAdjustmentTypeDto.Flat.logMissingRequiredField("flatRateAmount")
        null
    }
}

internal fun AdjustmentDto.toDomainPiece(): Adjustment.Piece? {
    val units = pieceRateUnits ?: run {
        RateAdjustmentTypeDto.Piece.logMissingRequiredField("pieceRateUnits")
        return null
    }
    val calculatedRate = pieceRateAdjustmentCalculation?.calculatedRate

    // Both the calculation and its calculatedRate are required; a missing one of either is logged
    // under the same field name.
    return if (pieceRateAdjustmentCalculation != null && calculatedRate != null) {
        Adjustment.Piece(
            id = this.id,
            typeId = this.adjustmentType.id,
            relativeDate = this.relativeDate,
            note = this.note.orEmpty(),
            canEdit = this.canEdit,
            canDelete = this.canDelete,
            name = this.adjustmentType.description.orEmpty(),
            costCenterIds = this.costCenterIds,
            rate = calculatedRate,
            units = units,
            totalAmount = pieceRateAdjustmentCalculation.amount,
        )
    } else {
        RateAdjustmentTypeDto.Piece.logMissingRequiredField("pieceRateAdjustmentCalculation")
        null
    }
}

/**
 * The message always names the list mapper, even when a single-item mapper is the caller.
 */
internal fun RateAdjustmentTypeDto.logMissingRequiredField(fieldName: String) {
    Logger.error(
        "[AdjustmentDto]::[List<AdjustmentDto>.toDomain()]::[$fieldName cannot be null for type ${this.name}]",
        LogCategory.TimeCardManagement,
    )
}

/*
 * Models a timecard adjustment as a sealed, parcelable type whose two variants share the same nine
 * fields, so it can travel in Android bundles and be matched exhaustively with when. Each variant
 * has the Instant field written to and read from the Parcel by InstantParceler.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.InstantParceler
import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

sealed interface Adjustment : Parcelable {
    val id: String
    val typeId: String
    val relativeDate: Instant
    val note: String
    val canEdit: Boolean
    val canDelete: Boolean
    val name: String
    val costCenterIds: List<String>
    val totalAmount: BigDecimal

    @Parcelize
    @TypeParceler<Instant, InstantParceler>
    /**
     * Flat holds only the shared fields; its amount is totalAmount alone.
     */
    data class Flat(
        override val id: String,
        override val typeId: String,
        override val relativeDate: Instant,
        override val note: String,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val name: String,
        override val costCenterIds: List<String>,
        override val totalAmount: BigDecimal,
    ) : Adjustment

    @Parcelize
    @TypeParceler<Instant, InstantParceler>
    /**
     * Piece also keeps units and rate, but nothing here derives totalAmount from them or checks
     * that the three agree.
     */
    data class Piece(
        override val id: String,
        override val typeId: String,
        override val relativeDate: Instant,
        override val note: String,
        override val canEdit: Boolean,
        override val canDelete: Boolean,
        override val name: String,
        override val costCenterIds: List<String>,
        override val totalAmount: BigDecimal,
        val units: BigDecimal,
        val rate: BigDecimal,
    ) : Adjustment
}

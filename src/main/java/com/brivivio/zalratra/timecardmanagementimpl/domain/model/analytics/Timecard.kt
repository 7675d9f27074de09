package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import kotlinx.datetime.LocalDateTime

/**
 * Every event in this hierarchy reports version 2 through this shared override. A subclass that
 * declares no properties of its own sends an empty map.
 */
sealed class Timecard : ActionEvent {
    override val version = 2

    override val properties: Map<String, Any?> = emptyMap()

    //#region Add Adjustment
    sealed class AddAdjustmentAddFlatRate : Timecard() {
        data class ScreenPresentation(
            private val role: String,
        ) : AddAdjustmentAddFlatRate() {
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        // Every field except role may be null. A null is kept in the map as a null value and its
        // key is not dropped.
        data class SaveButtonTapped(
            private val flatRateType: String?,
            private val date: LocalDateTime?,
            private val costCenters: String?,
            private val amount: String?,
            private val note: String?,
            private val role: String,
        ) : AddAdjustmentAddFlatRate() {
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate => Save button tapped + User action"
            override val properties: Map<String, Any?> = mapOf(
                "FlatRateType" to flatRateType,
                "Date" to date?.let { LocalDateTime.Formats.ISO.format(it) },
                "CostCenters" to costCenters,
                "Amount" to amount,
                "Note" to note,
                "Role" to role,
            )
        }
    }

    sealed class AddAdjustmentAddFlatRateAddFlatRateSetAmount : Timecard() {
        data class ScreenPresentation(
            private val role: String,
        ) : AddAdjustmentAddFlatRateAddFlatRateSetAmount() {
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate.AddFlatRateSetAmount => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Role" to role,
            )
        }

        data class SaveButtonTapped(
            private val amount: Double,
            private val isNegative: Boolean,
            private val role: String,
        ) : AddAdjustmentAddFlatRateAddFlatRateSetAmount() {
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate.AddFlatRateSetAmount => Save button tapped + User action"
            /**
             * Amount stays a Double, while IsNegative is sent as the text "true" or "false". The
             * sign is therefore reported apart from the amount value.
             */
            override val properties: Map<String, Any?> = mapOf(
                "Amount" to amount,
                "IsNegative" to isNegative.toString(),
                "Role" to role,
            )
        }
    }

    sealed class AddAdjustmentAddFlatRateErrorBanner : Timecard() {
        data class ScreenPresentation(
            private val reason: String,
            private val role: String,
        ) : AddAdjustmentAddFlatRateErrorBanner() {
            override val eventName =
                "Timecard AddAdjustment.AddFlatRate.ErrorBanner => Screen presentation"
            override val properties: Map<String, Any?> = mapOf(
                "Reason" to reason,
                "Role" to role,
            )
        }
    }
}

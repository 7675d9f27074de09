package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * Sealed, so a when over these events with no else branch must list every subtype and stops
 * compiling when one is added.
 */
sealed class Timecard : ActionEvent {

    /**
     * Defaults to null so a subtype may carry no properties; each subtype here overrides it with a
     * non-null map, which is allowed because a val may narrow its type.
     */
    open val properties: Map<String, Any>? = null

    sealed class CostCenters : Timecard() {
        /**
         * Role is private but, as a data class constructor property, still takes part in equals,
         * hashCode and toString.
         */
        data class ScreenPresentation(private val role: String) : CostCenters() {
            override val eventName = "Timecard CostCenters => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class CloseButtonTapped(private val role: String) : CostCenters() {
            override val eventName = "Timecard CostCenters => Close button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class SaveButtonTapped(private val role: String) : CostCenters() {
            override val eventName = "Timecard CostCenters => Save button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class CostCenterLevelTapped(private val costCenterLevel: String, private val role: String) : CostCenters() {
            override val eventName = "Timecard CostCenters => Cost center level tapped + User action"
            /**
             * mapOf keeps insertion order, so iteration yields CostCenterLevel before Role.
             */
            override val properties: Map<String, Any> = mapOf("CostCenterLevel" to costCenterLevel, "Role" to role)
        }
    }

    sealed class CostCentersSelection : Timecard() {
        data class ScreenPresentation(private val role: String) : CostCentersSelection() {
            /**
             * Class names such as ScreenPresentation repeat across groups, so this string is what
             * sets this screen apart from its CostCenters counterpart and must stay distinct from
             * it.
             */
            override val eventName = "Timecard CostCenters.Selection => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class CloseButtonTapped(private val role: String) : CostCentersSelection() {
            override val eventName = "Timecard CostCenters.Selection => Close button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class SaveButtonTapped(private val role: String) : CostCentersSelection() {
            override val eventName = "Timecard CostCenters.Selection => Save button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class CostCenterLevelTapped(private val costCenterLevel: String, private val role: String) : CostCentersSelection() {
            override val eventName = "Timecard CostCenters.Selection => Cost center level tapped + User action"
            override val properties: Map<String, Any> = mapOf("CostCenterLevel" to costCenterLevel, "Role" to role)
        }
    }

    sealed class DeleteEventSheet : Timecard() {
        data class DeleteButtonTapped(private val role: String) : DeleteEventSheet() {
            override val eventName = "Timecard DeleteEventSheet => Delete button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    sealed class DeleteAdjustmentDeletePieceRate : Timecard() {
        data class DeleteButtonTapped(private val role: String) : DeleteAdjustmentDeletePieceRate() {
            override val eventName = "Timecard DeleteAdjustment.DeletePieceRate => Delete button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    sealed class DeleteAdjustmentDeleteFlatRate : Timecard() {
        data class DeleteButtonTapped(private val role: String) : DeleteAdjustmentDeleteFlatRate() {
            override val eventName = "Timecard DeleteAdjustment.DeleteFlatRate => Delete button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }
}

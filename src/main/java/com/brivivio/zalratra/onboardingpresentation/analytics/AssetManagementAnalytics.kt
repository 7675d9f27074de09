/*
 * Defines the analytics events raised by the onboarding asset-management screens as one sealed
 * hierarchy that implements ActionEvent. Each screen has its own nested sealed class. Under it,
 * events with no payload are data objects, and events with a payload are data classes that build
 * their properties map from their constructor arguments. Every event shown uses the version
 * declared on the root. Events that do not override properties get the root's empty map.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * Because the class is sealed, a `when` over AssetManagementAnalytics can be exhaustive. Screens
 * are grouped by an intermediate sealed class, so a branch can match a whole screen or a single
 * event.
 */
sealed class AssetManagementAnalytics : ActionEvent {

    sealed class HomeAssetManagementTask : AssetManagementAnalytics() {

        /**
         * taskStatus is private, so callers read it only through properties, where it is passed on
         * unchanged under "TaskStatus". It still takes part in the generated equals, hashCode and
         * toString.
         */
        data class ScreenPresentation(private val taskStatus: String) :
            HomeAssetManagementTask() {
            override val properties: Map<String, Any>
                = mapOf("TaskStatus" to taskStatus)

            override val eventName: String = "Onboarding - Home - Asset management task + Screen presentation"
        }

        data object ButtonTapped :
            HomeAssetManagementTask() {
            override val eventName: String = "Onboarding - Home - Asset management task + Button tapped"
        }
    }

    sealed class AssetManagementSelectHardwareLanding :
        AssetManagementAnalytics() {
        data class ScreenPresentation(private val hasInstructionalText: Boolean) :
            AssetManagementSelectHardwareLanding() {
            /**
             * The Boolean is stored as its string form. For example, true is reported as "true",
             * not as a Boolean value.
             */
            override val properties: Map<String, Any>
                = mapOf(
                    "HasInstructionalText" to hasInstructionalText.toString()
                )

            override val eventName: String = "Onboarding - Asset Management - Select Hardware Landing + Screen presentation"
        }

        data object StartSelectionButtonTapped :
            AssetManagementSelectHardwareLanding() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Landing + Start Selection button tapped"
        }

        data object ViewSelectionsButtonTapped :
            AssetManagementSelectHardwareLanding() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Landing + View Selections button tapped"
        }

        /**
         * Its eventName uses a dotted, arrow-separated pattern rather than the dash-and-plus
         * pattern of its siblings. The string is emitted exactly as written.
         */
        data object CompletedScreenPresentation :
            AssetManagementSelectHardwareLanding() {
            override val eventName: String = "Onboarding AssetManagement.SelectHardwareLanding => Completed screen presentation"
        }
    }

    /**
     * Covers the landing variant in which nothing needs to be selected. It has only a presentation
     * event and a continue event.
     */
    sealed class AssetManagementSelectHardwareLandingNoActionRequired :
        AssetManagementAnalytics() {
        data object ScreenPresentation :
            AssetManagementSelectHardwareLandingNoActionRequired() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Landing - No action required + Screen presentation"
        }

        data object ContinueButtonTapped :
            AssetManagementSelectHardwareLandingNoActionRequired() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Landing - No action required + Continue button tapped"
        }
    }

    sealed class AssetManagementSelectHardwareCategories : AssetManagementAnalytics() {
        data class ScreenPresentation(
            private val categoriesDisplayed: List<String>,
            private val employeeSelectionDisabled: Boolean,
        ) : AssetManagementSelectHardwareCategories() {
            /**
             * The list is stored as a List, not joined into a string, while the flag is turned
             * into a string. For example, listOf("Laptop", "Monitor") with true gives
             * "CategoriesDisplayed" to [Laptop, Monitor] and "EmployeeSelectionDisabled" to
             * "true".
             */
            override val properties: Map<String, Any>
                = mapOf(
                    "CategoriesDisplayed" to categoriesDisplayed,
                    "EmployeeSelectionDisabled" to employeeSelectionDisabled.toString()
                )

            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories + Screen presentation"
        }

        data class SelectCategoryOptionTapped(
            private val selectedCategory: String
        ) : AssetManagementSelectHardwareCategories() {
            /**
             * Carries a single category name under "SelectedCategory". This is unlike
             * ScreenPresentation, which reports the full list.
             */
            override val properties: Map<String, Any>
                = mapOf(
                    "SelectedCategory" to selectedCategory
                )

            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories + Select category option tapped"
        }

        data object ConfirmShippingButtonTapped :
            AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories + Confirm Shipping button tapped"
        }

        data object CompleteTaskButtonTapped :
            AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories + Complete Task button tapped"
        }

        data object CompletedScreenPresentation :
            AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories + Completed screen presentation"
        }

        data object CloseTapped :
            AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories + Close tapped"
        }

        /**
         * Reported as its own event, separate from the EmployeeSelectionDisabled flag that
         * ScreenPresentation carries in its properties.
         */
        data object EmployeeSelectionDisabledScreenPresentation :
            AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories + Employee selection disabled screen presentation"
        }
    }

    sealed class AssetManagementSelectHardwareModels : AssetManagementAnalytics() {
        data class ConfirmButtonTapped(
            private val modelSelection: String
        ) : AssetManagementSelectHardwareModels() {
            /**
             * Only the confirm event carries the chosen model. The presentation event in this
             * group has no payload.
             */
            override val properties: Map<String, Any>
                = mapOf(
                    "ModelSelection" to modelSelection
                )

            override val eventName: String = "Onboarding - Asset Management - Select Hardware Models + Confirm button tapped"
        }

        data object ScreenPresentation :
            AssetManagementSelectHardwareModels() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Models + Screen presentation"
        }
    }

    sealed class AssetManagementSelectHardwareCategoriesFinalConfirmationModal : AssetManagementAnalytics() {
        data class CompleteTaskButtonTapped(
            private val selectedModels: List<String>
        ) : AssetManagementSelectHardwareCategoriesFinalConfirmationModal() {
            /**
             * selectedModels is put in the map as a List. An empty list still produces the
             * "SelectedModels" key, with an empty list as its value.
             */
            override val properties: Map<String, Any>
                = mapOf(
                    "SelectedModels" to selectedModels
                )

            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories - Final Confirmation Modal + Complete Task button tapped"
        }

        data object CancelButtonTapped :
            AssetManagementSelectHardwareCategoriesFinalConfirmationModal() {
            override val eventName: String = "Onboarding - Asset Management - Select Hardware Categories - Final Confirmation Modal + Cancel button tapped"
        }
    }

    sealed class AssetManagementConfirmShipping : AssetManagementAnalytics() {
        data class ErrorMessageScreenPresentation(
            private val errorMessage: String?
        ) : AssetManagementConfirmShipping() {
            /**
             * This override keeps the nullable value type Map<String, Any?> because errorMessage
             * may be null. A null message still produces the "ErrorMessage" key, mapped to null,
             * rather than leaving the key out.
             */
            override val properties: Map<String, Any?>
                = mapOf(
                    "ErrorMessage" to errorMessage
                )

            override val eventName: String = "Onboarding - Asset Management - Confirm Shipping + Error message screen presentation"
        }

        data object ScreenPresentation :
            AssetManagementConfirmShipping() {
            override val eventName: String = "Onboarding - Asset Management - Confirm Shipping + Screen presentation"
        }

        data object ConfirmButtonTapped :
            AssetManagementConfirmShipping() {
            override val eventName: String = "Onboarding - Asset Management - Confirm Shipping + Confirm button tapped"
        }
    }

    /**
     * No subclass overrides this, so every event in the hierarchy reports version 3.
     */
    override val version: Int = 3

    /**
     * Data-object events with no payload inherit this empty map. Subclasses with a payload
     * override it, and the non-null ones narrow the type to Map<String, Any>, which Kotlin allows
     * because Map's value type is covariant.
     */
    override val properties: Map<String, Any?> = emptyMap()
}

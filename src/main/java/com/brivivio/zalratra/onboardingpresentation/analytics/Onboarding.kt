/*
 * Defines the analytics events for the onboarding asset management flow as a closed tree of
 * ActionEvent types. Each nested sealed class groups the events of one screen or modal, and each
 * leaf is one event that sets only its eventName and, where needed, its properties. Leaves that
 * carry data are data classes built from constructor arguments. Leaves that carry nothing are data
 * objects that inherit the empty property map. Because the tree is sealed, a `when` over
 * Onboarding or one of its groups can be exhaustive without an else branch.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * The base sets version 3 for every event, and no subclass in this tree overrides it.
 */
sealed class Onboarding : ActionEvent {
    override val version: Int = 3
    /**
     * The value type is `Any?` so that a subclass can report a null value under a key. Events that
     * do not override this send an empty map.
     */
    override val properties: Map<String, Any?> = emptyMap()

    sealed class HomeAssetManagementTask : Onboarding() {
        // The status string is passed through unchanged as "TaskStatus". Being a data class, two
        // presentations with the same status are equal.
        data class ScreenPresentation(private val taskStatus: String) : HomeAssetManagementTask() {
            override val eventName: String =
                "Onboarding - Home - Asset management task + Screen presentation"
            /**
             * Narrowing the override to `Map<String, Any>` compiles because Kotlin's Map is
             * covariant in its value type.
             */
            override val properties: Map<String, Any> = mapOf(
                "TaskStatus" to taskStatus
            )
        }

        // This event sends the inherited empty property map.
        data object ButtonTapped : HomeAssetManagementTask() {
            override val eventName: String =
                "Onboarding - Home - Asset management task + Button tapped"
        }
    }

    sealed class AssetManagementSelectHardwareLanding : Onboarding() {
        data object CompletedScreenPresentation : AssetManagementSelectHardwareLanding() {
            /**
             * The three pieces join to "Onboarding AssetManagement.SelectHardwareLanding =>
             * Completed screen presentation". That wording differs from the dash-and-plus pattern
             * the sibling events use.
             */
            override val eventName: String = "Onboarding " +
                "AssetManagement.SelectHardwareLanding => " +
                "Completed screen presentation"
        }

        data class ScreenPresentation(private val hasInstructionalText: Boolean) :
            AssetManagementSelectHardwareLanding() {
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Landing + Screen presentation"
            /**
             * The Boolean goes out as the text "true" or "false", not as a Boolean value.
             */
            override val properties: Map<String, Any> = mapOf(
                "HasInstructionalText" to hasInstructionalText.toString()
            )
        }
        data object StartSelectionButtonTapped : AssetManagementSelectHardwareLanding() {
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Landing + Start Selection button tapped"
        }

        data object ViewSelectionsButtonTapped : AssetManagementSelectHardwareLanding() {
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Landing + View Selections button tapped"
        }
    }

    sealed class AssetManagementSelectHardwareLandingNoActionRequired : Onboarding() {
        data object ScreenPresentation : AssetManagementSelectHardwareLandingNoActionRequired() {
            /**
             * The two string literals are joined with " + " kept inside the first one. The result
             * reads "...No action required + Screen presentation".
             */
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Landing - No action required + " +
                "Screen presentation"
        }

        data object ContinueButtonTapped : AssetManagementSelectHardwareLandingNoActionRequired() {
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Landing - No action required + " +
                "Continue button tapped"
        }
    }

    sealed class AssetManagementSelectHardwareModels : Onboarding() {
        data object ScreenPresentation : AssetManagementSelectHardwareModels() {
            override val eventName: String = "Onboarding - " +
                "Asset Management - Select Hardware Models + Screen presentation"
        }

        data class ConfirmButtonTapped(
            private val modelSelection: String
        ) : AssetManagementSelectHardwareModels() {
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Models + Confirm button tapped"

            /**
             * The selected model is reported as one string under "ModelSelection".
             */
            override val properties: Map<String, Any> = mapOf(
                "ModelSelection" to modelSelection
            )
        }
    }

    sealed class AssetManagementConfirmShipping : Onboarding() {
        data object ScreenPresentation : AssetManagementConfirmShipping() {
            override val eventName: String =
                "Onboarding - Asset Management - Confirm Shipping + Screen presentation"
        }

        data class ErrorMessageScreenPresentation(
            private val errorMessage: String?
        ) : AssetManagementConfirmShipping() {
            override val eventName: String =
                "Onboarding - Asset Management - Confirm Shipping + Error message screen presentation"
            /**
             * A null errorMessage still produces the "ErrorMessage" key, with a null value. This
             * is why this override keeps the `Any?` value type.
             */
            override val properties: Map<String, Any?> = mapOf("ErrorMessage" to errorMessage)
        }

        data object ConfirmButtonTapped : AssetManagementConfirmShipping() {
            override val eventName: String =
                "Onboarding - Asset Management - Confirm Shipping + Confirm button tapped"
        }
    }

    sealed class AssetManagementSelectHardwareCategoriesFinalConfirmationModal : Onboarding() {
        /**
         * This class shares the name CompleteTaskButtonTapped with an object under
         * AssetManagementSelectHardwareCategories. The two are different types with different
         * event names, so an import or a `when` must qualify which one is meant.
         */
        data class CompleteTaskButtonTapped(
            private val selectedModels: List<String>
        ) : AssetManagementSelectHardwareCategoriesFinalConfirmationModal() {
            override val eventName: String = "Onboarding - " +
                "Asset Management - Select Hardware Categories - Final " +
                "Confirmation Modal + Complete Task button tapped"
            /**
             * The list itself goes into the map as a List, not joined into one string. For
             * example, listOf("A", "B") is stored as a two-element list.
             */
            override val properties: Map<String, Any> = mapOf("SelectedModels" to selectedModels)
        }

        data object CancelButtonTapped : AssetManagementSelectHardwareCategoriesFinalConfirmationModal() {
            override val eventName: String = "Onboarding - " +
                "Asset Management - Select Hardware Categories - Final " +
                "Confirmation Modal + Cancel button tapped"
        }
    }

    sealed class AssetManagementSelectHardwareCategories : Onboarding() {
        data class ScreenPresentation(
            private val categoriesDisplayed: List<String>,
            private val employeeSelectionDisabled: Boolean
        ) : AssetManagementSelectHardwareCategories() {
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Categories + Screen presentation"
            /**
             * The two properties are encoded differently. The category list is kept as a List,
             * while the Boolean becomes a string. For example, (listOf("Laptop"), true) gives
             * CategoriesDisplayed=[Laptop] and EmployeeSelectionDisabled="true".
             */
            override val properties: Map<String, Any> = mapOf(
                "CategoriesDisplayed" to categoriesDisplayed,
                "EmployeeSelectionDisabled" to employeeSelectionDisabled.toString()
            )
        }

        data class SelectCategoryOptionTapped(
            private val selectedCategory: String
        ) : AssetManagementSelectHardwareCategories() {
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Categories + Select category " +
                "option tapped"
            /**
             * The tapped category is reported verbatim under "SelectedCategory".
             */
            override val properties: Map<String, Any> = mapOf("SelectedCategory" to selectedCategory)
        }

        /**
         * This screen event carries no properties, so it says nothing about which categories were
         * shown.
         */
        data object EmployeeSelectionDisabledScreenPresentation : AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - " +
                "Asset Management - Select Hardware Categories + Employee selection disabled " +
                "screen presentation"
        }

        data object CompletedScreenPresentation : AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - " +
                "Asset Management - Select Hardware Categories + Completed screen presentation"
        }

        data object CloseTapped : AssetManagementSelectHardwareCategories() {
            override val eventName: String =
                "Onboarding - Asset Management - Select Hardware Categories + Close tapped"
        }

        /**
         * This object takes no arguments and sends no properties, unlike the modal's event of the
         * same name, which reports SelectedModels.
         */
        data object CompleteTaskButtonTapped : AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - " +
                "Asset Management - Select Hardware Categories + Complete Task button tapped"
        }

        /**
         * This is the last event of the categories screen, and it sends the inherited empty
         * property map.
         */
        data object ConfirmShippingButtonTapped : AssetManagementSelectHardwareCategories() {
            override val eventName: String = "Onboarding - " +
                "Asset Management - Select Hardware Categories + Confirm Shipping button tapped"
        }
    }
}

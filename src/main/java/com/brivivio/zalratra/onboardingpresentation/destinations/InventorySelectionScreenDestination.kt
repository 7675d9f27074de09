/*
 * Defines the inventory selection bottom sheet as a navigation destination typed on
 * InventorySelectionScreenNavArgs. invoke puts a serialized InventoryCategoryUiModel into the
 * route path, and the single "category" argument has the library decode it with the same nav type.
 * argsFrom rebuilds the args from a Bundle or a SavedStateHandle and fails when the category is
 * absent. Content passes the screen only a navigator that returns an InventoryCategoryUiModel
 * result.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory.InventorySelectionScreen
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory.InventorySelectionScreenNavArgs
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import com.brivivio.zalratra.onboardingpresentation.navtype.inventoryCategoryUiModelNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object InventorySelectionScreenDestination : OnboardingTypedDestination<InventorySelectionScreenNavArgs> {

    /**
     * Unwraps the typed args so both invoke forms produce the same path.
     */
    override fun invoke(navArgs: InventorySelectionScreenNavArgs): Direction = invoke(navArgs.category)

    operator fun invoke(
        category: InventoryCategoryUiModel,
    ): Direction {
        // If the category serializes to C, the direction is "inventory_selection_screen/C",
        // matching the "{category}" segment of route.
        return Direction(
            "$baseRoute/${inventoryCategoryUiModelNavType.serializeValue(category)}"
        )
    }

    override val baseRoute = "inventory_selection_screen"

    override val route = "$baseRoute/{category}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("category") {
                type = inventoryCategoryUiModelNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<InventorySelectionScreenNavArgs>.Content() {
        // navArgs is not read here; the screen receives only the result navigator, typed to the
        // category model the caller expects back.
        InventorySelectionScreen(
            resultBackNavigator<InventoryCategoryUiModel>()
        )
    }

    override fun argsFrom(bundle: Bundle?): InventorySelectionScreenNavArgs {
        // The category is passed positionally and is required; an absent value raises a
        // RuntimeException.
        return InventorySelectionScreenNavArgs(
            inventoryCategoryUiModelNavType.safeGet(bundle, "category")
                ?: throw RuntimeException("'category' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): InventorySelectionScreenNavArgs {
        // Same lookup as the Bundle overload but against saved state, with the same failure on
        // absence.
        return InventorySelectionScreenNavArgs(
            inventoryCategoryUiModelNavType.get(savedStateHandle, "category")
                ?: throw RuntimeException("'category' argument is mandatory, but was not present!"),
        )
    }
}

/*
 * Resolves internal destinations into navigation directions: Root maps to the pager screen with
 * its page, and WorkplaceSettings maps to the workspace settings screen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionAndRewardsPagerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.WorkspaceSettingsScreenDestination
import com.ramcosta.composedestinations.spec.Direction

internal object RecognitionAndRewardsPagerRouter :
    ModuleRouter<DestinationTo.RecognitionAndRewards.Internal> {

    /**
     * Any other implementation of Internal falls to the else branch, which throws
     * IllegalArgumentException naming its class.
     */
    override fun direction(destination: DestinationTo.RecognitionAndRewards.Internal): Direction =
        when (destination) {
            is RecognitionAndRewardsDestinationTo -> {
                // This when is exhaustive over the sealed interface, so a new subtype won't
                // compile until it is mapped here.
                when (destination) {
                    is RecognitionAndRewardsDestinationTo.Root -> {
                        RecognitionAndRewardsPagerScreenDestination(page = destination.page)
                    }

                    RecognitionAndRewardsDestinationTo.WorkplaceSettings -> {
                        WorkspaceSettingsScreenDestination
                    }
                }
            }

            else -> throw IllegalArgumentException("Unknown destination type ${destination::class.java.name}")
        }
}

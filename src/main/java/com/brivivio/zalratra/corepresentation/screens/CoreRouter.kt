/*
 * Maps each Core navigation destination to the Direction that the Compose Destinations library
 * navigates to, and is used through the ModuleRouter contract; only the log detail case carries
 * data, passing its id into the generated destination.
 */
package com.brivivio.zalratra.corepresentation.screens

import com.brivivio.zalratra.corepresentation.destinations.CameraAccessRequiredScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.FeatureFlagsScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.LogDetailScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.LogsScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.RichTextEditorDemoScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.Core
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.ramcosta.composedestinations.spec.Direction

object CoreRouter : ModuleRouter<Core> {
    /**
     * The when is an expression with no else branch, so it must be exhaustive: adding a new Core
     * subtype stops compilation until it gets a branch here.
     */
    override fun direction(destination: Core): Direction = when (destination) {
        is Core.FeatureFlagsScreen -> FeatureFlagsScreenDestination
        is Core.LogsScreen -> LogsScreenDestination
        is Core.LogDetailScreen -> LogDetailScreenDestination(destination.id)
        is Core.RichTextEditorDemo -> RichTextEditorDemoScreenDestination
        is Core.CameraAccessRequired -> CameraAccessRequiredScreenDestination
    }
}

/*
 * Binds the fixed rich_text_editor_demo_screen route to the rich text editor demo screen and
 * supplies it the ScreenNavigator from the destination's dependencies.
 */
package com.brivivio.zalratra.corepresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.RichTextEditorDemoScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RichTextEditorDemoScreenDestination : CameraDirectionDestination {

    /**
     * Lets callers write RichTextEditorDemoScreenDestination() to get a Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "rich_text_editor_demo_screen"

    /**
     * Equal to baseRoute because the destination takes no arguments.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        RichTextEditorDemoScreen(dependenciesContainer.require<ScreenNavigator>())
    }
}

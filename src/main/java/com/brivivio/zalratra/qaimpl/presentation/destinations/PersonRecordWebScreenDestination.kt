/*
 * Registers the person record web screen as a QA navigation destination that takes no arguments.
 * Its content gets a ScreenNavigator from the destination's dependencies and passes it to
 * PersonRecordWebScreen.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qaimpl.presentation.personrecord.PersonRecordWebScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PersonRecordWebScreenDestination : QaDirectionDestination {

    /**
     * With no arguments to encode, the object itself serves as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "person_record_web_screen"

    /**
     * The route is just baseRoute because there are no argument segments to append.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // require fails at runtime if no ScreenNavigator was supplied to these dependencies.
        PersonRecordWebScreen(
            navigator = dependencies.require<ScreenNavigator>(),
        )
    }
}

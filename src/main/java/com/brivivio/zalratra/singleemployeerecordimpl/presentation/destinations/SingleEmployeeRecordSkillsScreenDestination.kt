/*
 * Sets up navigation to the skills screen, which takes no arguments, so route and baseRoute are
 * the same fixed string with no placeholder.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SingleEmployeeRecordSkillsScreenDestination :
    SingleemployeerecordDirectionDestination {
    override val baseRoute: String = "single_employee_record_skills_screen"
    override val route: String = "single_employee_record_skills_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SingleEmployeeRecordSkillsScreen(navigator = buildDependencies().require<ScreenNavigator>())
    }

    /**
     * The object is itself the Direction, because a route with no arguments needs nothing built
     * per call.
     */
    operator fun invoke(): Direction = this
}

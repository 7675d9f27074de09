/*
 * Sets up navigation to a skill detail screen that takes one required string argument, skillId.
 * The invoke overloads build a Direction by adding the serialized skillId to baseRoute, which
 * fills the {skillId} slot in route. On arrival, argsFrom reads the value back from either a
 * Bundle or a SavedStateHandle. The key "skillId" must be spelled the same in route, invoke, both
 * argsFrom methods and arguments, or the value will not round-trip.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillDetailNavArgs
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SingleEmployeeRecordSkillDetailScreenDestination :
    SingleemployeerecordTypedDestination<SingleEmployeeRecordSkillDetailNavArgs> {
    override val baseRoute: String = "single_employee_record_skill_detail_screen"
    override val route: String = "single_employee_record_skill_detail_screen/{skillId}"

    /**
     * For example, invoke("42") gives "single_employee_record_skill_detail_screen/42", which
     * matches route with skillId equal to "42".
     */
    operator fun invoke(skillId: String): Direction = Direction(
        baseRoute + "/" + DestinationsStringNavType.serializeValue("skillId", skillId)
    )

    /**
     * The typed overload only unpacks navArgs, so both ways of navigating produce the same route
     * string.
     */
    override operator fun invoke(navArgs: SingleEmployeeRecordSkillDetailNavArgs): Direction =
        invoke(navArgs.skillId)

    @Composable
    override fun DestinationScope<SingleEmployeeRecordSkillDetailNavArgs>.Content() {
        // The screen gets its ScreenNavigator from buildDependencies(), so one must have been
        // supplied there.
        SingleEmployeeRecordSkillDetailScreen(navigator = buildDependencies().require<ScreenNavigator>())
    }

    /**
     * A null bundle or a missing key throws instead of falling back to a default, because skillId
     * has no optional form.
     */
    override fun argsFrom(bundle: Bundle?): SingleEmployeeRecordSkillDetailNavArgs {
        return SingleEmployeeRecordSkillDetailNavArgs(
            skillId =
                DestinationsStringNavType.safeGet(bundle, "skillId")
                    ?: throw RuntimeException("'skillId' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same mandatory-argument rule as the Bundle version, applied to state kept in a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SingleEmployeeRecordSkillDetailNavArgs {
        return SingleEmployeeRecordSkillDetailNavArgs(
            skillId =
                DestinationsStringNavType.get(savedStateHandle, "skillId")
                    ?: throw RuntimeException("'skillId' argument is mandatory, but was not present!"),
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("skillId") {
                // This type must match the serializer used in invoke so the route segment parses
                // back into the same string.
                type = DestinationsStringNavType
            },
        )
}

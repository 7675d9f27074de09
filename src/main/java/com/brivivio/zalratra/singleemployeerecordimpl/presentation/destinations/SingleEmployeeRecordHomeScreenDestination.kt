/*
 * Declares the navigation destination for the single employee record home screen, whose argument
 * is optional. invoke writes the serialized arguments into a navArgs query parameter, and argsFrom
 * reads them back as null when they are absent instead of failing. Content resolves a
 * ScreenNavigator from the destination's dependencies and registers to receive an Assignment
 * result from the assignment switcher destination. It passes both to the screen together with the
 * arguments.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.Assignment
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordHomeScreen
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.navtype.singleEmployeeRecordNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SingleEmployeeRecordHomeScreenDestination : SingleemployeerecordTypedDestination<SingleEmployeeRecordHomeScreenDestination.NavArgs> {
    override val baseRoute: String get() = "single_employee_record_home_screen"
    /**
     * navArgs is a query parameter rather than a path segment, so the route also matches when it
     * is left out.
     */
    override val route: String get() = "single_employee_record_home_screen?navArgs={navArgs}"
    @Composable
    override fun DestinationScope<NavArgs>.Content(){
        val dependenciesContainer = buildDependencies()
        val (navArgs) = this.navArgs
        // require looks up the ScreenNavigator in the container built by buildDependencies.
        val screenNavigator = dependenciesContainer.require<ScreenNavigator>()
        // This receives the Assignment that the assignment switcher destination sends back. The
        // type parameters must match the destination and the result type that destination returns.
        val resultRecipient = resultRecipient<SingleEmployeeRecordAssignmentSwitcherScreenDestination, Assignment>()
        SingleEmployeeRecordHomeScreen(
            args = navArgs,
            navigator = screenNavigator,
            assignmentSwitcherResultRecipient = resultRecipient
        )
    }
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            
                navArgument("navArgs") {
                    type = singleEmployeeRecordNavArgsNavType
                    // The argument is nullable so the screen can open with no arguments. In that
                    // case NavArgs.navArgs holds null.
                    nullable = true
                }
            
        )
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)
    /**
     * invoke accepts null, which lets callers open the home screen without supplying record
     * arguments.
     */
    operator fun invoke(navArgs: SingleEmployeeRecordNavArgs?): Direction =
        Direction(baseRoute + "?navArgs=" + singleEmployeeRecordNavArgsNavType.serializeValue(navArgs))
    /**
     * When the key is missing, this returns NavArgs with a null navArgs instead of throwing,
     * unlike the documents filter destination.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            
                navArgs = singleEmployeeRecordNavArgsNavType.safeGet(bundle, "navArgs"),
            
        )
    }
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            
                navArgs = singleEmployeeRecordNavArgsNavType.get(savedStateHandle, "navArgs"),
            
        )
    }
    data class NavArgs(
    
        val navArgs: SingleEmployeeRecordNavArgs?
             )
}

/*
 * Declares the bottom-sheet navigation destination for the documents category filter. A caller
 * builds a Direction with invoke, which serializes the filter arguments into a required path
 * segment. On arrival, argsFrom or the scope's navArgs read them back with the same nav type.
 * Content then hands them to the screen together with a back navigator that returns a String?
 * result to whoever opened the sheet.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordCategoryFilterNavArgs
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentsFilterScreen
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.navtype.singleEmployeeRecordCategoryFilterNavArgsNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SingleEmployeeRecordDocumentsFilterScreenDestination : SingleemployeerecordTypedDestination<SingleEmployeeRecordDocumentsFilterScreenDestination.NavArgs> {
    override val baseRoute: String get() = "single_employee_record_documents_filter_screen"
    /**
     * The {navArgs} placeholder is a path segment, so the value cannot be left out. Its name must
     * match the key used in arguments and in both argsFrom overloads.
     */
    override val route: String get() = "single_employee_record_documents_filter_screen/{navArgs}"
    override val style: DestinationStyle get() = DestinationStyleBottomSheet
    @Composable
    override fun DestinationScope<NavArgs>.Content(){
        // Destructuring unwraps the NavArgs holder to get the single filter argument object the
        // screen takes.
        val (navArgs) = this.navArgs
        // The String? type here must match the result type the calling screen's recipient expects.
        val resultNavigator = resultBackNavigator<String?>()
        SingleEmployeeRecordDocumentsFilterScreen(
            navArgs = navArgs,
            resultNavigator = resultNavigator
        )
    }
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            
                navArgument("navArgs") {
                    // The same nav type parses the value here and serializes it in invoke, so both
                    // sides agree on the encoding. It is not marked nullable, which fits the
                    // mandatory checks in argsFrom.
                    type = singleEmployeeRecordCategoryFilterNavArgsNavType
                }
            
        )
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)
    operator fun invoke(navArgs: SingleEmployeeRecordCategoryFilterNavArgs): Direction =
        Direction(baseRoute + "/" + singleEmployeeRecordCategoryFilterNavArgsNavType.serializeValue(navArgs))
    /**
     * A missing key raises a RuntimeException rather than falling back to a default, in line with
     * the non-nullable argument declaration.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            
                navArgs = singleEmployeeRecordCategoryFilterNavArgsNavType.safeGet(bundle, "navArgs")
                    ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
            
        )
    }
    /**
     * Performs the same lookup and mandatory check as the Bundle overload, for code that holds a
     * SavedStateHandle instead of a Bundle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            
                navArgs = singleEmployeeRecordCategoryFilterNavArgsNavType.get(savedStateHandle, "navArgs")
                    ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
            
        )
    }
    data class NavArgs(
    
        val navArgs: SingleEmployeeRecordCategoryFilterNavArgs
             )
}

/*
 * Registers the document list screen as a navigation destination that takes no arguments. Its
 * route is the bare base route, and the object itself serves as the Direction to navigate to it.
 * Content supplies the screen with a navigator from the dependency container. It also passes two
 * result recipients, so the screen can receive a chosen category from the filter destination and a
 * chosen Assignment from the assignment switcher.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.Assignment
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentListScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Route for [com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentListScreen]
 */
object SingleEmployeeRecordDocumentListScreenDestination :
    SingleemployeerecordDirectionDestination {
    override val baseRoute = "single_employee_record_document_list_screen"

    /**
     * With no path parameters, the route template and any built route are both just baseRoute.
     */
    override val route = baseRoute

    /**
     * Returns this object, since the route needs no values filled in.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Built per composition scope; the navigator required below must be present in it.
        val dependenciesContainer = buildDependencies()
        // Each recipient is keyed by the destination that sends the result. The filter screen must
        // return a String?, and the assignment switcher must return an Assignment.
        SingleEmployeeRecordDocumentListScreen(
            navigator = dependenciesContainer.require(),
            categoryFilterResultRecipient = resultRecipient<SingleEmployeeRecordDocumentsFilterScreenDestination, String?>(),
            assignmentSwitcherResultRecipient = resultRecipient<SingleEmployeeRecordAssignmentSwitcherScreenDestination, Assignment>()
        )
    }
}

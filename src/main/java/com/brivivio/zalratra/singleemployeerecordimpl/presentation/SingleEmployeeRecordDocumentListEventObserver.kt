/*
 * Turns view-model UI events into screen navigation. collectIn suspends while it collects the
 * event flow, so it must be called from a coroutine, and it returns only when the flow ends. For
 * each event it launches a coroutine in the given scope, which casts the navigator and navigates
 * to the document detail, assignment-switcher or filter destination built from the event's data.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordAssignmentSwitcherScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentDetailScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentsFilterScreenDestination

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class SingleEmployeeRecordDocumentListEventObserver(
    private val source: Flow<SingleEmployeeRecordDocumentListViewModel.UiEvent>,
    private val navigator: ScreenNavigator,
) {
    /**
     * Each event gets its own launched coroutine, so collection does not wait for a navigation to
     * finish, and pending navigations are cancelled along with scope.
     */
    suspend fun collectIn(scope: CoroutineScope) = source.collect { event ->
        scope.launch {
            (navigator as AnyScreenNavigator<Destination>).apply {
                when (event) {
                    is SingleEmployeeRecordDocumentListViewModel.UiEvent.NavigateToDocumentDetail -> {
                        // Copies the document's id, name, category, date and both confidentiality
                        // flags, together with the assignment's company and assignment ids, into
                        // the detail screen's arguments.
                        navigate(
                            SingleEmployeeRecordDocumentDetailScreenDestination(
                                SingleEmployeeRecordDocumentDetailNavArgs(
                                    documentId = event.document.id,
                                    companyId = event.assignment.companyId,
                                    assignmentId = event.assignment.assignmentId,
                                    title = event.document.displayName,
                                    category = event.document.category,
                                    dateReceived = event.document.receivedDate,
                                    isCompanyConfidential = event.document.isCompanyConfidential,
                                    isEmployeeConfidential = event.document.isEmployeeConfidential
                                )
                            )
                        )
                    }

                    is SingleEmployeeRecordDocumentListViewModel.UiEvent.NavigateToAssignmentSwitcher -> {
                        // Passes the event's assignment object through as it is.
                        navigate(
                            SingleEmployeeRecordAssignmentSwitcherScreenDestination(
                                event.assignment
                            )
                        )
                    }

                    is SingleEmployeeRecordDocumentListViewModel.UiEvent.NavigateToFilterScreen -> {
                        // The arguments are positional: the selected category comes first, then
                        // the full category list.
                        navigate(
                            SingleEmployeeRecordDocumentsFilterScreenDestination(
                                SingleEmployeeRecordCategoryFilterNavArgs(
                                    event.selectedCategory,
                                    event.categories
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}

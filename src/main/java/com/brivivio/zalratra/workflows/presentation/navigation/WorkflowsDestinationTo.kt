/*
 * Defines the workflow module's internal destinations; Root carries which pager page to open and
 * defaults to the catalog page.
 */
package com.brivivio.zalratra.workflows.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.workflows.presentation.root.WorkflowsPage

sealed interface WorkflowsDestinationTo : DestinationTo.Workflows.Internal {

    @JvmInline
    value class Root(val page: WorkflowsPage = WorkflowsPage.Catalog) : WorkflowsDestinationTo
}

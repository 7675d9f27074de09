/*
 * Lists the four workflow pages in declaration order, each tied to the string resource id used as
 * its tab title.
 */
package com.brivivio.zalratra.workflows.presentation.root

import com.brivivio.zalratra.workflows.R

enum class WorkflowsPage(val title: Int) {
    Catalog(title = R.string.workflows_catalog_tab),
    Approvals(title = R.string.workflows_approvals_tab),
    Tasks(title = R.string.workflows_tasks_tab),
    HrActions(title = R.string.workflows_hr_actions_tab),
}

/*
 * Gives each HR action status its display text as a string resource.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.HrActions

internal val HrActions.HrActionItem.HrActionStatus.text: UiText.StringResource
    get() = UiText.StringResource(
        when (this) {
            // Each status picks its own resource. All, for example, maps to the all-status label.
            HrActions.HrActionItem.HrActionStatus.All -> R.string.workflows_workflows_hr_actions_all
            HrActions.HrActionItem.HrActionStatus.Complete -> R.string.workflows_workflows_hr_actions_complete
            HrActions.HrActionItem.HrActionStatus.Draft -> R.string.workflows_workflows_hr_actions_draft
            HrActions.HrActionItem.HrActionStatus.Launched -> R.string.workflows_workflows_hr_actions_launched
            HrActions.HrActionItem.HrActionStatus.Rescinded -> R.string.workflows_workflows_hr_actions_rescinded
        }
    )

package com.brivivio.zalratra.workflows.presentation.root

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.workflows.R

/**
 * Holds the composable lambda used as the title label of the workflows pager top bar.
 *
 * @see WorkflowsPagerScreen
 */
internal object ComposableSingletonsWorkflowsPagerScreenKt {

    /**
     * Title label for the pager top bar, using the theme's surface color and text read from string
     * resources when it is composed.
     */
    var `lambda$1181065940`: @Composable PctyTopBarLabelContent.() -> Unit =
        // composable lambda
        {
            PctyTopBarTextLabel(
                text = stringResource(R.string.workflows_title),
                labelColor = MaterialTheme.colors.surface
            )
        }
}

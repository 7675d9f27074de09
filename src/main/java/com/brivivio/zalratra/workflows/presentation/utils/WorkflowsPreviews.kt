package com.brivivio.zalratra.workflows.presentation.utils

import com.brivivio.zalratra.corepresentation.components.list.PreviewsCombined

/**
 * Shows a workflows preview in the light and in the dark theme.
 */
typealias WorkflowsPreviews = PreviewsCombined

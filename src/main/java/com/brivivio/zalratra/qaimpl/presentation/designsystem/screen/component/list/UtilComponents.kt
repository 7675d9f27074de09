package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

/**
 * Edits the main-content fields of a list item preview. Each edit hands the caller a copy of
 * config with one field changed, and the caller stores it.
 */
@Composable
internal fun ListItemMainContentProperties(
    config: ListItemMainContentConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
) = Section("Main content") {
    // The lambdas are keyed on config as well as onConfigChange because they copy from the config
    // they captured. Without that key, a later edit would copy an old config and undo earlier
    // changes to other fields.
    TextFieldWithMaxLines(
        label = "Heading",
        value = config.heading,
        maxLines = config.headingMaxLines,
        onValueChange = remember(onConfigChange, config) {
            { newHeading -> onConfigChange(config.copy(heading = newHeading)) }
        },
        onMaxLinesChange = remember(onConfigChange, config) {
            { newHeadingMaxLines ->
                onConfigChange(config.copy(headingMaxLines = newHeadingMaxLines))
            }
        },
    )

    // A null lead paragraph hides its editor, and edits here never set it back to null.
    config.leadParagraph?.let {
        TextFieldWithMaxLines(
            label = "Lead paragraph",
            value = it,
            maxLines = config.leadParagraphMaxLines,
            onValueChange = remember(onConfigChange, config) {
                { newLead -> onConfigChange(config.copy(leadParagraph = newLead)) }
            },
            onMaxLinesChange = remember(onConfigChange, config) {
                { newMaxLines ->
                    onConfigChange(config.copy(leadParagraphMaxLines = newMaxLines))
                }
            },
        )
    }

    config.supportingParagraph?.let {
        TextFieldWithMaxLines(
            label = "Supporting paragraph",
            value = it,
            maxLines = config.supportingParagraphMaxLines,
            onValueChange = remember(onConfigChange, config) {
                { newSupporting -> onConfigChange(config.copy(supportingParagraph = newSupporting)) }
            },
            onMaxLinesChange = remember(onConfigChange, config) {
                { newMaxLines ->
                    onConfigChange(config.copy(supportingParagraphMaxLines = newMaxLines))
                }
            },
        )
    }

    config.headingLeadingContentConfig?.let {
        // The Spacer has no size of its own, so the padding alone gives it a height of twice
        // space_lg.
        Spacer(modifier = Modifier.padding(vertical = spacing.space_lg))
        PreviewPropertiesRow {
            ListItemHeadingLeadingContentProperties(
                config = it,
                onConfigChange = remember(onConfigChange, config) {
                    { newConfig ->
                        onConfigChange(config.copy(headingLeadingContentConfig = newConfig))
                    }
                },
            )
        }
    }
}

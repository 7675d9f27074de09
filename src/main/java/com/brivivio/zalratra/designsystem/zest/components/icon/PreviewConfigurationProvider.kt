/*
 * Lists every color and size pair as a preview case.
 */
package com.brivivio.zalratra.designsystem.zest.components.icon

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class PreviewConfigurationProvider : CollectionPreviewParameterProvider<PreviewConfiguration>(
    buildList {
        /**
         * Colors are the outer loop and sizes the inner, so eight colors times four sizes gives 32
         * cases.
         */
        PctyFeaturedIconColor.entries.forEach { color ->
            PctyFeaturedIconSize.entries.forEach { size ->
                add(PreviewConfiguration(color, size))
            }
        }
    }
)

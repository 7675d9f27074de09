/*
 * Supplies ListItem previews with every combination of two titles, three descriptions and three
 * counts, giving 2 × 3 × 3 = 18 configurations. The repeated strings exercise long, wrapping text.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal class PreviewConfigurationProvider : CollectionPreviewParameterProvider<PreviewConfiguration>(
    buildList {
        val titles = listOf(
            "title_value",
            "title_value ".repeat(5),
        )
        val descriptions = listOf(
            "",
            "description_value",
            "description_value ".repeat(5),
        )
        val counts = listOf(
            ListItemCount.Hidden,
            ListItemCount.Visible(5, highlighted = false),
            ListItemCount.Visible(5, highlighted = true),
        )
        /**
         * Title is the outermost loop and count the innermost. The first three entries share the
         * short title and empty description and step through hidden, plain and highlighted counts.
         */
        titles.forEach { title ->
            descriptions.forEach { description ->
                counts.forEach { count ->
                    add(
                        PreviewConfiguration(
                            title = title,
                            description = description,
                            count = count,
                        ),
                    )
                }
            }
        }
    },
)

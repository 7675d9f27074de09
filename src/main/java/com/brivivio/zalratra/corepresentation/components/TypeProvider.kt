/*
 * Passes every PctyTagType entry to Compose previews as a parameter, giving one preview per tag
 * type.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal class TypeProvider :
    CollectionPreviewParameterProvider<PctyTagType>(PctyTagType.entries)

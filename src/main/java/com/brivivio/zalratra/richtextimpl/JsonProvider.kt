/*
 * Supplies the unit and integration example JSON strings together as Compose preview parameters.
 */
package com.brivivio.zalratra.richtextimpl

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class JsonProvider : CollectionPreviewParameterProvider<String>(unitExamples + integrationExamples)

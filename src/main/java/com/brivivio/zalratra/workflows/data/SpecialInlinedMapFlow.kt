package com.brivivio.zalratra.workflows.data

import com.brivivio.zalratra.workflows.domain.model.Catalog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each [Catalog] of [upstream] to its list of items. */
public class SpecialInlinedMapFlow(
    private val upstream: Flow<Catalog>
) : Flow<List<Catalog.CatalogItem>> {

    override suspend fun collect(collector: FlowCollector<List<Catalog.CatalogItem>>) {
        // Each collect wraps the given collector afresh and re-collects upstream, so nothing is
        // cached or shared between collectors.
        upstream.collect(SpecialInlinedMapCollector(collector))
    }
}

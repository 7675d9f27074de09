package com.brivivio.zalratra.workflows.data

import com.brivivio.zalratra.workflows.domain.model.Catalog
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the items of each emitted [Catalog] to [downstream]. */
public class SpecialInlinedMapCollector(
    private val downstream: FlowCollector<List<Catalog.CatalogItem>>
) : FlowCollector<Catalog> {

    override suspend fun emit(value: Catalog) {
        // Exactly one downstream emission per catalog, passing its item list as is, even when
        // empty.
        downstream.emit(value.data)
    }
}

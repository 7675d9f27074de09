package com.brivivio.zalratra.corepresentation.components

/** Empty action used by [PctyFloatingActionButton]. */
private val PctyFloatingActionButtonAction = {}

/*
 * Marker type that bounds what a UiEventChannel may carry.
 */
package com.brivivio.zalratra.corepresentation.utils

interface PctyUiEvent

package com.brivivio.zalratra.corepresentation.components.picker

/**
 * Internal to this module; the three states are mutually exclusive.
 */
internal enum class PctyPickerState {

    Loading,

    Error,

    Idle
}

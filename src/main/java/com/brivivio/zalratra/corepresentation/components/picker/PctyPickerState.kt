package com.brivivio.zalratra.corepresentation.components.picker

/**
 * The three states are mutually exclusive.
 */
enum class PctyPickerState {

    Loading,

    Error,

    Idle
}

/*
 * Selects which drawable Illustration shows above its caption.
 */
package com.brivivio.zalratra.workflows.presentation.components

enum class IllustrationType {
    Check,
    Search,
    Info
}

/*
 * Trailing icon for a task row, picked from lock and decline state.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

enum class TrailingIcon {
    Locked,
    Declined,
    None
}

/*
 * The three availability modes a form field's state can take.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

enum class State {
    Enabled,
    Disabled,
    DisabledNoPost
}

/*
 * Lists the three states of a signature field: two locked variants and unlocked.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

enum class SignatureLockState {
    LockedCompleted,
    LockedOpenAttachment,
    Unlocked,
}

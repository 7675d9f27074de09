/*
 * Availability states for rewards; Hidden is a separate state from Disabled.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

enum class RewardsAvailability {
    Enabled,
    Disabled,
    Hidden,
}

/*
 * Defines the two reward detail kinds that RewardsDetailNavArgs carries.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

enum class RewardsDetailType {
    Redeem,
    Boost
}

/*
 * Two transaction categories; RewardsTransactionsNavArgs uses one as its initial selection.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

enum class RewardsTransactionsType {
    Redeem,
    Boost,
}

/*
 * Pairs one display date with the transactions listed under it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

data class TransactionGroupByDate(
    val date: String,
    val transactions: List<TransactionUi>
)

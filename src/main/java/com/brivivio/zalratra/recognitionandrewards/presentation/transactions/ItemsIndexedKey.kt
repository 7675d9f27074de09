package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

/**
 * Resolves the key of the item at a given index of the transaction list.
 */
class ItemsIndexedKey(
    private val transactions: List<TransactionUi>,
    private val key: (index: Int, item: TransactionUi) -> Any,
) : (Int) -> Any {
    /**
     * index must lie within transactions, or the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(index, transactions[index])
    }
}

/*
 * Bundles a title, a text for the empty case and a collection of transaction UI items.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.TransactionUi

class HistoryData(val title: String, val emptyText: String, val data: Collection<TransactionUi>)

/*
 * Display-ready values for one deposit row: formatted amount, record id, title.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

data class Deposit(
    val amount: String,
    val id: Long,
    val title: String,
)

package com.brivivio.zalratra.base.extensions

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Lets nullable receivers be tested as a property, including through casts.
 */
val Any?.isNotNull: Boolean
    get() = this != null

/**
 * Function form of [isNotNull], for call sites that test a value in place; a true result smart-casts
 * the receiver to non-null.
 */
@OptIn(ExperimentalContracts::class)
@JvmName("isNotNullValue")
fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}

/*
 * Vararg checks that every argument meets one emptiness condition; with no arguments, each check
 * returns true.
 */
package com.brivivio.zalratra.coredata.utils

fun paramsNotEmpty(vararg entries: String) = entries.all { it.isNotEmpty() }

fun paramsNotNullOrEmpty(vararg entries: String?) = entries.all { !it.isNullOrEmpty() }

fun paramsNotNullOrBlank(vararg entries: String?) = entries.all { !it.isNullOrBlank() }

fun paramsEmpty(vararg entries: String) = entries.all { it.isEmpty() }

fun paramsEmpty(vararg entries: List<*>) = entries.all { it.isEmpty() }

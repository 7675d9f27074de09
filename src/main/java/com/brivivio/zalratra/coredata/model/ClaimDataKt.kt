/*
 * Sentinel claim code used by ClaimData.KnowledgeBase, placed in a JVM class named ClaimDataKt.
 */
@file:JvmName("ClaimDataKt")

package com.brivivio.zalratra.coredata.model

const val ALWAYS_VISIBLE_CLAIM_CODE = "ALWAYS_VISIBLE"

/*
 * Holds the 26 uppercase Latin letters, A to Z, as one constant.
 */
package com.brivivio.zalratra.base

const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

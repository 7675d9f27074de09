/*
 * Holds an empty JSON object literal as an internal shared constant.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

internal const val EMPTY_SUCCESS = "{}";

/*
 * Text sent when public feedback lacks a company ID or username.
 */
package com.brivivio.zalratra.coredata.repository

internal const val PARAM_UNKNOWN = "N/A"

package com.brivivio.zalratra.notificationsdata.repository

/**
 * Private to this file; HTTP header names compare case-insensitively.
 */
private const val NEXT_PAGE_TOKEN_HEADER = "X-Pcty-Next-Page-Token"

package com.brivivio.zalratra.notificationsimpl.data.repository

/**
 * Paging header name. The value must match the server's header name exactly.
 */
private const val NEXT_PAGE_TOKEN_HEADER = "X-Pcty-Next-Page-Token"

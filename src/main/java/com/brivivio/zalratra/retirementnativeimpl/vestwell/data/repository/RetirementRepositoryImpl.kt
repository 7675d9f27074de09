package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

/**
 * Fixed at 20 and file-private, so only code in this file can use it.
 */
private const val PAGE_SIZE = 20

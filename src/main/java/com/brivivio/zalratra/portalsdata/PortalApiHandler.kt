package com.brivivio.zalratra.portalsdata

import okhttp3.Response

/**
 * "text/html; charset=UTF-8" gives "text/html;". Returns null only when the header is absent.
 */
fun Response.contentType(): String? = header("Content-Type")?.split(" ")?.takeIf { it.isNotEmpty() }?.get(0)

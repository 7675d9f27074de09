/*
 * A file-private constant holding the module name, usable only inside this file.
 */
package com.brivivio.zalratra.securityareaimpl.domain.model

private const val SUA_MODULE = "SUA"

/*
 * Declares a file-private RootGraph alias for SecurityareaNavGraph, usable only here.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

private typealias RootGraph = com.brivivio.zalratra.securityareaimpl.presentation.SecurityareaNavGraph

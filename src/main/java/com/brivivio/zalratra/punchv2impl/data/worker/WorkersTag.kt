/*
 * Tag strings that let punch work requests be queried as groups.
 */
package com.brivivio.zalratra.punchv2impl.data.worker

internal const val PUNCH_WORKER_TAG_ADD = "punch_worker_tag_add"

internal const val PUNCH_WORKER_TAG_RETRY = "punch_worker_tag_retry"

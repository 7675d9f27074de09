/*
 * Tag strings for punch work requests; create in AddPunchWorker uses the add tag.
 */
package com.brivivio.zalratra.punchimpl.data.worker

const val PUNCH_WORKER_TAG_ADD = "punch_worker_tag_add"

const val PUNCH_WORKER_TAG_RETRY = "punch_worker_tag_retry"

/*
 * Lists three pager pages, in declaration order: Punch, Errors, then Activity.
 */
package com.brivivio.zalratra.punchv2.presentation.model

enum class PunchPagerPage {
    Punch, Errors, Activity
}

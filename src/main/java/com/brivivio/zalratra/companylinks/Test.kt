/*
 * Holds one top-level compile-time integer constant in this package.
 */
package com.brivivio.zalratra.companylinks

const val NeedForGit = 4

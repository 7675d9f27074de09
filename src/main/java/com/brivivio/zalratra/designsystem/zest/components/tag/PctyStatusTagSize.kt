/*
 * Two tag sizes, of which only Solid and Subdued tags can choose Small.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

enum class PctyStatusTagSize {
    Default,
    Small
}

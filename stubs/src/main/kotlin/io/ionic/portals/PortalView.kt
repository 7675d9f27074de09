// Stand-in for Ionic Portals' PortalView (io.ionic:portals), not the library: no registry here
// serves it. The portal runtime is not rebuilt: it is an empty view container.
package io.ionic.portals

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view that shows an Ionic portal.
 */
class PortalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)

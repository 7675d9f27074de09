/*
 * Holds one ready-made composable lambda for each list-item preview function. Each lambda is
 * stored as a val of a single Kotlin object, so it is built once, on first use of the object, and
 * the same instance is returned on every later read. Each field passes an integer key, the flag
 * false and a lambda to composableLambdaInstance, then casts the result to @Composable (Boolean)
 * -> Unit. Every lambda ignores its Boolean argument and calls one Pcty preview function with
 * PctyListItemContentAlignment.Center, so every variant here renders at that one alignment. No
 * field reads another, so the order in which they are read does not matter.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Because this is a Kotlin object, all its fields are initialized together, in declaration order,
 * the first time any one of them is read. They are all val and are never reassigned afterwards.
 */
object `ComposableSingletons$PctyBaseListItemKt` {
    /**
     * The key passed first is repeated in the field name, with an underscore standing in for the
     * minus sign. Here key -1737461579 gives lambda$_1737461579, while a positive key such as
     * 1379599911 appears as lambda$1379599911. All 26 keys in this object are distinct.
     */
    internal val `lambda$_1737461579` = composableLambdaInstance(
        -1737461579,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * The Boolean parameter is bound to _, so the lambda fits the (Boolean) -> Unit shape without
     * reading its argument. Calling it with true or with false draws the same preview.
     */
    internal val `lambda$_1574025514` = composableLambdaInstance(
        -1574025514,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingChevronPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$1379599911` = composableLambdaInstance(
        1379599911,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingTrendIndicatorPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * The alignment is hard-coded separately in each field. Changing it here to another
     * PctyListItemContentAlignment value alters only this leading-icon entry and leaves the other
     * 25 at Center.
     */
    internal val `lambda$1084278966` = composableLambdaInstance(
        1084278966,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemLeadingIconPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$1130353006` = composableLambdaInstance(
        1130353006,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingBadgePreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$51837434` = composableLambdaInstance(
        51837434,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingTextButtonPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$785714171` = composableLambdaInstance(
        785714171,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingBadgePlusChevronPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * Negative keys follow the same naming rule, so -1931912462 appears as lambda$_1931912462.
     * Editing only the key or only the name breaks the match that every other field in this object
     * keeps.
     */
    internal val `lambda$_1931912462` = composableLambdaInstance(
        -1931912462,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingFeaturedIconPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$_2014836118` = composableLambdaInstance(
        -2014836118,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemLeadingBadgeDatePreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$_525878488` = composableLambdaInstance(
        -525878488,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemLeadingFeaturedIconPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$_524842665` = composableLambdaInstance(
        -524842665,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingTagPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$_1850061219` = composableLambdaInstance(
        -1850061219,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingTextPlusChevronPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * The lambda captures no variables and passes only a constant, so any checked state shown
     * comes from PctyBaseListItemTrailingCheckboxPreview itself. One shared instance can therefore
     * serve every caller.
     */
    internal val `lambda$_1942512010` = composableLambdaInstance(
        -1942512010,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingCheckboxPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * As with the checkbox entry, nothing is captured here. Whatever on/off state the switch
     * preview shows is decided inside PctyBaseListItemTrailingSwitchPreview, not by the Boolean
     * passed to this lambda.
     */
    internal val `lambda$_340859867` = composableLambdaInstance(
        -340859867,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingSwitchPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$_1694744896` = composableLambdaInstance(
        -1694744896,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingOneIconButtonPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$934097690` = composableLambdaInstance(
        934097690,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingTwoIconButtonPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$32232064` = composableLambdaInstance(
        32232064,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingIconPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$870909270` = composableLambdaInstance(
        870909270,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemLeadingAvatarPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * This is the one entry whose callee name covers both leading and trailing content. Like the
     * rest, it still receives only the Center alignment.
     */
    internal val `lambda$929736041` = composableLambdaInstance(
        929736041,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemLeadingAndTrailingContentPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$_809796806` = composableLambdaInstance(
        -809796806,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemHeadingIconPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$141949244` = composableLambdaInstance(
        141949244,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemIconPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$1730225882` = composableLambdaInstance(
        1730225882,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemHeadingAvatarPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * The cast after each composableLambdaInstance call gives the stored value the function type
     * that callers invoke directly. Code reading this field sees a plain composable taking a
     * Boolean rather than the wrapper type returned by composableLambdaInstance.
     */
    internal val `lambda$_1671089130` = composableLambdaInstance(
        -1671089130,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingRadioPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$906456178` = composableLambdaInstance(
        906456178,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemCriticalHeadingPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    internal val `lambda$619460684` = composableLambdaInstance(
        619460684,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemTrailingTextPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
    /**
     * Being last in declaration order, this field is initialized after the other 25 when the
     * object is first loaded. Its key 42076907 is positive, so its name has no underscore.
     */
    internal val `lambda$42076907` = composableLambdaInstance(
        42076907,
        false,
        @Composable { _: Boolean ->
            PctyBaseListItemPlainPreview(PctyListItemContentAlignment.Center)
        },
    ) as @Composable (Boolean) -> Unit
}

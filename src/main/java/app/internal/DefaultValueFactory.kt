/*
 * Supplies zero-argument default values, with one shared instance per value in the companion
 * object and the result chosen by the constructor's index inside invoke. The cases that construct
 * objects return a new one on every call, so the state holders, UUIDs, sessions, view states,
 * dimensions and lists are never shared between callers. The boolean, float and theme-default
 * cases return fixed values. Callers use the companion constants, since the index alone decides
 * what invoke returns.
 */
package app.internal

import graphics.ColorValue
import kotlin.jvm.internal.Lambda
import palette.DarkTokens
import palette.ThemeDefaults
import app.lambdas2.EmptySlotMarker
import app.lambdas2.StateFlows
import units.Dimension

/**
 * Default-value supplier; [index] selects the value returned.
 */
class DefaultValueFactory(arity: Int, @JvmField val index: Int) : Lambda<Any>(arity), Function0<Any> {

    /**
     * Each constant pins one index, and its name says what invoke returns for it; for example
     * ZeroFloatA to ZeroFloatD (indexes 5 to 8) all yield 0.0f.
     */
    companion object {
        @JvmField
        val DefaultScheme = DefaultValueFactory(0, 0)
        @JvmField
        val TrueValue = DefaultValueFactory(0, 1)
        @JvmField
        val UnspecifiedColor = DefaultValueFactory(0, 2)
        @JvmField
        val EmptyString = DefaultValueFactory(0, 3)
        @JvmField
        val FalseValue = DefaultValueFactory(0, 4)
        @JvmField
        val ZeroFloatA = DefaultValueFactory(0, 5)
        @JvmField
        val ZeroFloatB = DefaultValueFactory(0, 6)
        @JvmField
        val ZeroFloatC = DefaultValueFactory(0, 7)
        @JvmField
        val ZeroFloatD = DefaultValueFactory(0, 8)
        @JvmField
        val SecondTrueValue = DefaultValueFactory(0, 9)
        @JvmField
        val DefaultDimension = DefaultValueFactory(0, 10)
        /**
         * Gives a different random UUID on every invoke.
         */
        @JvmField
        val RandomUuidSource = DefaultValueFactory(0, 11)
        @JvmField
        val DefaultSessionFactory = DefaultValueFactory(0, 12)
        @JvmField
        val NoneFlag = DefaultValueFactory(0, 13)
        @JvmField
        val DefaultStateFactory = DefaultValueFactory(0, 14)
        @JvmField
        val ZeroSizeFactory = DefaultValueFactory(0, 15)
        @JvmField
        val DefaultProvider = DefaultValueFactory(0, 16)
        @JvmField
        val DefaultListFactory = DefaultValueFactory(0, 17)
    }

    /**
     * An index with no listed case, such as 19, falls through to the else branch and yields 0.0f,
     * the same as indexes 5 to 8.
     */
    override fun invoke(): Any {
        when (index) {
            // The colour scheme is built from dark palette tokens passed by position, so
            // reordering the arguments would give colours to the wrong roles.
            0 -> return ColorScheme(
                DarkTokens.primary,
                DarkTokens.onPrimary,
                DarkTokens.primaryContainer,
                DarkTokens.onPrimaryContainer,
                DarkTokens.inversePrimary,
                DarkTokens.secondary,
                DarkTokens.onSecondary,
                DarkTokens.secondaryContainer,
                DarkTokens.onSecondaryContainer,
                DarkTokens.tertiary,
                DarkTokens.onTertiary,
                DarkTokens.tertiaryContainer,
                DarkTokens.onTertiaryContainer,
                DarkTokens.background,
                DarkTokens.onBackground,
                DarkTokens.surface,
                DarkTokens.onSurface,
                DarkTokens.surfaceVariant,
                DarkTokens.onSurfaceVariant,
                DarkTokens.primary,
                DarkTokens.inverseSurface,
                DarkTokens.inverseOnSurface,
                DarkTokens.error,
                DarkTokens.onError,
                DarkTokens.errorContainer,
                DarkTokens.onErrorContainer,
                DarkTokens.outline,
                DarkTokens.outlineVariant,
                DarkTokens.scrim,
                DarkTokens.surfaceBright,
                DarkTokens.surfaceDim,
                DarkTokens.surfaceContainer,
                DarkTokens.surfaceContainerHigh,
                DarkTokens.surfaceContainerHighest,
                DarkTokens.surfaceContainerLow,
                DarkTokens.surfaceContainerLowest,
            )

            1 -> return true
            2 -> return ColorValue(ColorValue.unspecified)
            // A new mutable state holder on each call, starting as an empty string, under
            // EmptySlotMarker's default mutation policy; index 4 does the same with false.
            3 -> return StateFlows.stateOf("", EmptySlotMarker.defaultPolicy)
            4 -> return StateFlows.stateOf(false, EmptySlotMarker.defaultPolicy)
            5, 6, 7, 8 -> return 0.0f
            9 -> return true
            // A dimension of 48 units; index 15 gives a zero dimension instead.
            10 -> return Dimension(48)
            11 -> return java.util.UUID.randomUUID()
            12 -> return SessionState()
            13 -> return false
            14 -> return ViewState()
            15 -> return Dimension(0)
            // Returns the shared ThemeDefaults instance rather than creating a new one.
            16 -> return ThemeDefaults.shared
            17 -> return ItemList()
            18 -> return Unit
            else -> return 0.0f
        }
    }
}

/*
 * Holds four nullable, mutable drawing references that all start as null.
 */
package app.lambdas

data class BorderCache(
    var imageBitmap: u0.g_2? = null,
    var canvas: u0.q_2? = null,
    var canvasDrawScope: w0.b_2? = null,
    var borderPath: u0.I_2? = null
)

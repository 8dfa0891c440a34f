/*
 * Passes the matrix's array to the node's current coordinates through j. It does nothing when they
 * are null or i() is false.
 */
package app.input

class LocalToScreenFunction(private val node: LocationRequestRecord) : (u0.D_2) -> Unit {

    override fun invoke(matrix: u0.D_2) {
        val values = matrix.a
        (node.coordinatesState.value as K0.r_2?)?.also { coordinates ->
            if (coordinates.i()) coordinates.j(values)
        }
    }
}

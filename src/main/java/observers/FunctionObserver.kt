package observers

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands every new value to [function]. [kind] names the observed
 * screen state the function was written for; every kind passes the value on the same way.
 */
class FunctionObserver(val kind: Int, private val function: Function1<*, *>) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (function as Function1<Any?, Any?>).invoke(value)
    }
}

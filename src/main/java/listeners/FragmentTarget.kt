package listeners

import androidx.fragment.app.Fragment

/**
 * A fragment handed to its layout's binding as the target of a click expression: the binding
 * reaches the screen through [target] (for its context or navigation). [kind] numbers the
 * fragment's click, as its callers numbered them.
 */
class FragmentTarget(@JvmField val target: Fragment, @JvmField val kind: Int)

package app.worker

import e4.t_2

// Log tag used by the constraint tracking worker.
abstract class ConstraintTags {
    companion object {
        @JvmField
        val tag: String = t_2.f("ConstraintTrkngWrkr")
    }
}

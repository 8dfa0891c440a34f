package app.model

/** A strike ([model.Strike]) whose catch type is resolved from the strike itself ([asType]). */
interface StrikeModel : model.Strike {
    /** The strike's catch type as the screens show it. */
    fun asType(): CatchType?
}

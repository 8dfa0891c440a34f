package addtrap

/**
 * The kind of A24 installation the add-trap flow walks through; AddTrapFlowActivity reads it by
 * name from its "flow" extra.
 */
enum class FlowType {
    A24WithStand,
    A24WithoutStand,
    A24WithBox,
}

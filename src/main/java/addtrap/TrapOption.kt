package addtrap

/**
 * The trap the add-trap flow activates, as DeviceRefresher stores it: a C20, or an A24 on a stand,
 * a tree or in a box (its [FlowType]).
 */
enum class TrapOption {
    C20,
    Stand,
    Tree,
    Box,
}

package card

/**
 * A card of the home screen's layout (activity_home). CardLayoutBinding keeps two of them in its
 * observed slots 1 and 2, beside the Bluetooth state in slot 0; HomeActivity binds no variable of
 * that layout, so no card is ever set or read and the type carries no members.
 */
interface CardItem

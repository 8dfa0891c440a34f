/*
 * A class with a private constructor and no members, so no outside code can create one.
 */
package app.util3

class NoInstance private constructor()

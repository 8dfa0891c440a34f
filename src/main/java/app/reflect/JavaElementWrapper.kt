/*
 * Adapts a JavaElement to ElementSource and prints as the class's simple name plus the element.
 */
package app.reflect

class JavaElementWrapper(val javaElement: JavaElement) : ElementSource {
    override fun toString(): String = JavaElementWrapper::class.java.simpleName + ": " + javaElement
}

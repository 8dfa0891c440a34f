/*
 * Function type whose invoke takes two Objects and returns an Object.
 */
package app.functions;

import app.core.FunctionBase;

public interface Function2 extends FunctionBase {
    Object invoke(Object p1, Object p2);
}

/*
 * Function type whose invoke takes one Object and returns an Object.
 */
package app.functions;

import app.core.FunctionBase;

public interface Function1 extends FunctionBase {
    Object invoke(Object p1);
}

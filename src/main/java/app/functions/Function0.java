/*
 * Function type whose invoke takes no arguments and returns an Object.
 */
package app.functions;

import app.core.FunctionBase;

public interface Function0 extends FunctionBase {
    Object invoke();
}

/*
 * Holds three shared constants: closeTextE from ToolbarActionLambda, plus the submit and refresh
 * button contents from ComposableLambdas, each wrapped in i0.a_2 with false.
 */
package app.trap2;

public abstract class SubmitLambdas {
    public final static i0.a_2 closeTextELambda =
            new i0.a_2(false, -2061804872, ToolbarActionLambda.closeTextE);
    public final static i0.a_2 submitButtonLambda =
            new i0.a_2(false, 1973271364, ComposableLambdas.SubmitButtonContent);
    public final static i0.a_2 refreshButtonLambda =
            new i0.a_2(false, 2063888109, ComposableLambdas.RefreshButtonContent);
}

/*
 * Holds three shared constants: closeTextD from ToolbarActionLambda and two button contents from
 * ComposableLambdas. Each is wrapped in i0.a_2 with false and a fixed integer.
 */
package app.trap2;

public abstract class DoneLambdas {
    public final static i0.a_2 closeTextDLambda =
            new i0.a_2(false, -2069241856, ToolbarActionLambda.closeTextD);
    public final static i0.a_2 doneButtonLambda =
            new i0.a_2(false, -1471298828, ComposableLambdas.DoneButtonContent);
    public final static i0.a_2 resetButtonLambda =
            new i0.a_2(false, 1208748523, ComposableLambdas.ResetButtonContent);
}

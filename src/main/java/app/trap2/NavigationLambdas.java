/*
 * Holds eight shared constants built when the class initializes. Five wrap ToolbarActionLambda
 * members, and three wrap the back, next and skip button contents from ComposableLambdas. Each is
 * an i0.a_2 made with false and a fixed integer.
 */
package app.trap2;

public abstract class NavigationLambdas {
    public final static i0.a_2 closeTextCLambda =
            new i0.a_2(false, -687133102, ToolbarActionLambda.closeTextC);
    public final static i0.a_2 backButtonLambda =
            new i0.a_2(false, 165390150, ComposableLambdas.BackButtonContent);
    public final static i0.a_2 nextButtonLambda =
            new i0.a_2(false, -44302659, ComposableLambdas.NextButtonContent);
    public final static i0.a_2 skipButtonLambda =
            new i0.a_2(false, 1591968926, ComposableLambdas.SkipButtonContent);
    /**
     * The remaining four alternate between no-op and snackbar-resource members of
     * ToolbarActionLambda.
     */
    public final static i0.a_2 noOpLambda =
            new i0.a_2(false, -1184070676, ToolbarActionLambda.noOp);
    public final static i0.a_2 snackbarResourceLambda =
            new i0.a_2(false, -1354910133, ToolbarActionLambda.snackbarResource);
    public final static i0.a_2 noOpBLambda =
            new i0.a_2(false, -870811421, ToolbarActionLambda.noOpB);
    public final static i0.a_2 snackbarResourceBLambda =
            new i0.a_2(false, -1838772350, ToolbarActionLambda.snackbarResourceB);
}

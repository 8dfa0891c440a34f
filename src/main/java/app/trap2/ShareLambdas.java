/*
 * Holds three shared constants: closeTextB from ToolbarActionLambda, plus the share and close
 * button contents from ComposableLambdas, each wrapped in i0.a_2.
 */
package app.trap2;

public abstract class ShareLambdas {
    public final static i0.a_2 closeTextBLambda =
            new i0.a_2(false, -866108979, ToolbarActionLambda.closeTextB);
    public final static i0.a_2 shareButtonLambda =
            new i0.a_2(false, -1801334439, ComposableLambdas.ShareButtonContent);
    public final static i0.a_2 closeButtonLambda =
            new i0.a_2(false, -1139966398, ComposableLambdas.CloseButtonContent);
}

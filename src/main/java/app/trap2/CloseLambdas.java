/*
 * Holds seven shared constants built once when the class initializes. Each wraps a content object
 * from ToolbarActionLambda or ComposableLambdas in i0.a_2, together with false and a fixed
 * integer.
 */
package app.trap2;

/**
 * The class is abstract, so it is not instantiated directly; callers read its static fields.
 */
public abstract class CloseLambdas {
    public final static i0.a_2 closeTextLambda =
            new i0.a_2(false, 474952438, ToolbarActionLambda.closeText);
    public final static i0.a_2 okTextButtonLambda =
            new i0.a_2(false, 329968068, ComposableLambdas.OkTextButtonContent);
    public final static i0.a_2 cancelTextButtonLambda =
            new i0.a_2(false, 2103319110, ComposableLambdas.CancelTextButtonContent);
    public final static i0.a_2 retryButtonLambda =
            new i0.a_2(false, 799626999, ComposableLambdas.RetryButtonContent);
    public final static i0.a_2 resourceLabelBLambda =
            new i0.a_2(false, 1442939101, ToolbarActionLambda.resourceLabelB);
    public final static i0.a_2 saveButtonLambda =
            new i0.a_2(false, 540571345, ComposableLambdas.SaveButtonContent);
    public final static i0.a_2 editButtonLambda =
            new i0.a_2(false, 920601132, ComposableLambdas.EditButtonContent);
}

/*
 * Holds four shared constants: the resource label and icon painter from ToolbarActionLambda, and
 * the primary and delete button contents from ComposableLambdas. Each is an i0.a_2 with false and
 * a fixed integer.
 */
package app.trap2;

public abstract class ToolbarLambdas {
    public final static i0.a_2 resourceLabelLambda =
            new i0.a_2(false, 347826744, ToolbarActionLambda.resourceLabel);
    public final static i0.a_2 iconPainterLambda =
            new i0.a_2(false, 1106852167, ToolbarActionLambda.iconPainter);
    public final static i0.a_2 primaryButtonLambda =
            new i0.a_2(false, 2021877805, ComposableLambdas.PrimaryButtonContent);
    public final static i0.a_2 deleteButtonLambda =
            new i0.a_2(false, -246981724, ComposableLambdas.DeleteButtonContent);
}

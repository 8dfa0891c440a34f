/*
 * Holds twelve shared constants built when the class initializes. Nine wrap content objects from
 * ToolbarActionLambda, and three (the copy icon, export button and location icon) wrap
 * ComposableLambdas contents. Each is an i0.a_2 made with false and a fixed integer, negative
 * values included, passed exactly as written.
 */
package app.trap2;

public abstract class ErrorLambdas {
    /**
     * Fields initialize top to bottom when the class is first used, and each referenced
     * ToolbarActionLambda or ComposableLambdas field is read at that moment.
     */
    public final static i0.a_2 noOpCLambda =
            new i0.a_2(false, -896621120, ToolbarActionLambda.noOpC);
    public final static i0.a_2 backTextLambda =
            new i0.a_2(false, 463916869, ToolbarActionLambda.backText);
    public final static i0.a_2 backTextBLambda =
            new i0.a_2(false, 1595106014, ToolbarActionLambda.backTextB);
    public final static i0.a_2 iconPainterDLambda =
            new i0.a_2(false, -509992210, ToolbarActionLambda.iconPainterD);
    public final static i0.a_2 errorResourceALambda =
            new i0.a_2(false, 892501176, ToolbarActionLambda.errorResourceA);
    public final static i0.a_2 errorResourceBLambda =
            new i0.a_2(false, -1961638609, ToolbarActionLambda.errorResourceB);
    public final static i0.a_2 errorResourceCLambda =
            new i0.a_2(false, -1242582992, ToolbarActionLambda.errorResourceC);
    public final static i0.a_2 backTextCLambda =
            new i0.a_2(false, 1035632277, ToolbarActionLambda.backTextC);
    public final static i0.a_2 copyIconLambda =
            new i0.a_2(false, -768589068, ComposableLambdas.CopyIconContent);
    public final static i0.a_2 exportButtonLambda =
            new i0.a_2(false, 958360501, ComposableLambdas.ExportButtonContent);
    public final static i0.a_2 locationIconLambda =
            new i0.a_2(false, 232866846, ComposableLambdas.LocationIconContent);
    public final static i0.a_2 noOpDLambda =
            new i0.a_2(false, -362454062, ToolbarActionLambda.noOpD);
}

/*
 * Holds seventeen shared constants created when the class initializes, each an i0.a_2 built with
 * false, a fixed integer and one content object. Nine content objects come from
 * ToolbarActionLambda, seven from FixedContentFactory, and one, the message text, from
 * ComposableLambdas.
 */
package app.trap2;

public abstract class FixedContentLambdas {
    /**
     * Reading any field here initializes the whole class, which reads every referenced content
     * field in declaration order.
     */
    public final static i0.a_2 noOpELambda =
            new i0.a_2(false, 1081403315, ToolbarActionLambda.noOpE);
    public final static i0.a_2 backTextDLambda =
            new i0.a_2(false, 2071513272, ToolbarActionLambda.backTextD);
    /**
     * From here through placeholderTextLambda, seven constants in a row take their content from
     * FixedContentFactory.
     */
    public final static i0.a_2 backIconLambda =
            new i0.a_2(false, 92713344, FixedContentFactory.backIcon);
    public final static i0.a_2 searchIconLambda =
            new i0.a_2(false, 1374054523, FixedContentFactory.searchIcon);
    public final static i0.a_2 titleTextLambda =
            new i0.a_2(false, -718638011, FixedContentFactory.titleText);
    public final static i0.a_2 subtitleTextLambda =
            new i0.a_2(false, 963820256, FixedContentFactory.subtitleText);
    public final static i0.a_2 errorTextLambda =
            new i0.a_2(false, -2143405161, FixedContentFactory.errorText);
    public final static i0.a_2 emptyTextLambda =
            new i0.a_2(false, -1904538728, FixedContentFactory.emptyText);
    public final static i0.a_2 placeholderTextLambda =
            new i0.a_2(false, 2063380939, FixedContentFactory.placeholderText);
    public final static i0.a_2 errorResourceDLambda =
            new i0.a_2(false, -1330518422, ToolbarActionLambda.errorResourceD);
    public final static i0.a_2 noOpFLambda =
            new i0.a_2(false, 1541575426, ToolbarActionLambda.noOpF);
    public final static i0.a_2 errorResourceELambda =
            new i0.a_2(false, -115532831, ToolbarActionLambda.errorResourceE);
    public final static i0.a_2 iconPainterBLambda =
            new i0.a_2(false, 1483773456, ToolbarActionLambda.iconPainterB);
    public final static i0.a_2 iconPainterCLambda =
            new i0.a_2(false, -1900254727, ToolbarActionLambda.iconPainterC);
    /**
     * This is the only ComposableLambdas content in this holder; the two edit-text constants after
     * it go back to ToolbarActionLambda.
     */
    public final static i0.a_2 messageTextLambda =
            new i0.a_2(false, 2022673566, ComposableLambdas.MessageTextContent);
    public final static i0.a_2 editTextLambda =
            new i0.a_2(false, 912085930, ToolbarActionLambda.editText);
    public final static i0.a_2 editTextBLambda =
            new i0.a_2(false, 1308033779, ToolbarActionLambda.editTextB);
}

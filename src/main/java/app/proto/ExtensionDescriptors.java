/*
 * Builds twelve n_2 constants in a static initializer from o_2 factory calls and hands all of them
 * to an h_2 registry in declaration order. Each call pairs an instance from an app.model type with
 * a value class, an integer and an N_2 constant. The static block runs when the class is first
 * initialized, so every field is set before registerExtensions can read it.
 */
package app.proto;

import app.model.A24Peripheral;
import app.model.Bounds;
import app.model.Filter;
import app.model.Query;
import app.model.Range;
import app.model.Request;
import app.model.Result;
import app.model.Selection;
import app.model.Selector;
import app.model.Sort;
import app.model.Summary;

import bb.N_2;
import bb.h_2;
import bb.n_2;
import bb.o_2;

public abstract class ExtensionDescriptors {

    public static final n_2 peripheralExtension;
    public static final n_2 boundsExtension;
    public static final n_2 rangeExtension;
    public static final n_2 summaryExtension;
    public static final n_2 requestExtension;
    public static final n_2 requestExtensionB;
    public static final n_2 requestExtensionC;
    public static final n_2 resultExtension;
    public static final n_2 selectorExtension;
    public static final n_2 sortExtension;
    public static final n_2 queryExtension;
    public static final n_2 selectionExtension;

    /**
     * Passes each of the twelve fields to registry.a exactly once. A new field must also be added
     * here, or it is never handed to the registry.
     */
    public static void registerExtensions(h_2 registry) {
        registry.a(peripheralExtension);
        registry.a(boundsExtension);
        registry.a(rangeExtension);
        registry.a(summaryExtension);
        registry.a(requestExtension);
        registry.a(requestExtensionB);
        registry.a(requestExtensionC);
        registry.a(resultExtension);
        registry.a(selectorExtension);
        registry.a(sortExtension);
        registry.a(queryExtension);
        registry.a(selectionExtension);
    }

    static {
        // This is the only entry with an Integer value and N_2.INT32. o_2.h takes two extra
        // arguments before the integer, here 0 and null.
        peripheralExtension = o_2.h(A24Peripheral.K, 0, null, 151, N_2.INT32, Integer.class);
        boundsExtension = o_2.g(Bounds.j0, Filter.G, 150, N_2.MESSAGE, Filter.class);
        rangeExtension = o_2.g(Range.I, Filter.G, 150, N_2.MESSAGE, Filter.class);
        summaryExtension = o_2.g(Summary.U, Filter.G, 150, N_2.MESSAGE, Filter.class);
        requestExtension = o_2.g(Request.U, Filter.G, 150, N_2.MESSAGE, Filter.class);
        // Request.U is used four times, with 150, 152 and 153 here and 151 for the Result entry,
        // so each Request pairing has its own integer.
        requestExtensionB = o_2.g(Request.U, Filter.G, 152, N_2.MESSAGE, Filter.class);
        requestExtensionC = o_2.g(Request.U, Filter.G, 153, N_2.MESSAGE, Filter.class);
        Result resultInstance = Result.P;
        // Result.P is read once into a local and passed for both extra arguments of o_2.h.
        resultExtension = o_2.h(Request.U, resultInstance, resultInstance, 151, N_2.MESSAGE, Result.class);
        selectorExtension = o_2.g(Selector.G, Filter.G, 150, N_2.MESSAGE, Filter.class);
        sortExtension = o_2.g(Sort.L, Filter.G, 150, N_2.MESSAGE, Filter.class);
        queryExtension = o_2.g(Query.T, Filter.G, 150, N_2.MESSAGE, Filter.class);
        selectionExtension = o_2.g(Selection.M, Filter.G, 150, N_2.MESSAGE, Filter.class);
    }
}

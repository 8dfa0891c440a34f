// Stand-in for the unserved data binding runtime: the component interface that a data binding
// build generates for the app. The app's own component types (the ones the bindings cast it to for
// their binding adapter instances) extend it.
package androidx.databinding;

public interface DataBindingComponent {
}

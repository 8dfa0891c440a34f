// Stand-in for the unserved data binding runtime (androidx.databinding:databinding-runtime):
// a value holder that notifies its observers when a different value is set.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

/*
 * Base for host components that are initialized once. The constructor counts creation on the host.
 * initialize() runs onInitialize, counts the result and sets the flag, ignoring the boolean that
 * onInitialize returns.
 */
package app.events;

public abstract class InitGuardedComponent extends HostComponent
{
    public boolean initialized;

    public InitGuardedComponent(final MeasurementHost host) {
        super(host);
        ++measurementHost.componentsCreated;
    }

    public final void ensureInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        this.onInitialize();
        ++measurementHost.componentsInitialized;
        this.initialized = true;
    }

    public abstract boolean onInitialize();
}

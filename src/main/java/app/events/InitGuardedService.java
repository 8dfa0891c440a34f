/*
 * Init-once base for context services whose creation is counted on the context. initialize() marks
 * the service initialized and atomically bumps the counter only when onInitialize returns false. A
 * true result leaves it uninitialized, so ensureInitialized keeps throwing.
 */
package app.events;

public abstract class InitGuardedService extends component.BaseComponent
{

    public boolean initialized;

    public InitGuardedService(final MeasurementContext context) {
        super(context);
        ++((MeasurementContext)this.context).componentsCreated;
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
        if (!this.onInitialize()) {
            ((MeasurementContext)this.context).componentsInitialized.incrementAndGet();
            this.initialized = true;
        }
    }

    public abstract boolean onInitialize();
}

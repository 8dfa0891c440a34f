// Stand-in for Firebase Performance Monitoring's component registrar (the SDK is not served): registers
// the stand-in FirebasePerformance with FirebaseApp's components, which is where the app looks it up.
package com.google.firebase.perf;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import java.util.Collections;
import java.util.List;

public class FirebasePerfRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(
                Component.builder(FirebasePerformance.class).factory(c -> FirebasePerformance.getInstance()).build());
    }
}

package nz.torneren

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric's runner, starting the process as Android does: the manifest's content providers
 * (Firebase's init provider) are installed before Application.onCreate, which Robolectric leaves
 * off by default. Android's runtime gives the process a default uncaught-exception handler before the
 * app starts, which Crashlytics' handler hands on to; a plain JVM has none, and Crashlytics then ends
 * the test JVM. Here that default handler keeps the exception, which fails the test.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var uncaught: Throwable? = null

    init { Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught = uncaught ?: e } }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        uncaught?.let { uncaught = null; throw AssertionError("uncaught exception in the app", it) }
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

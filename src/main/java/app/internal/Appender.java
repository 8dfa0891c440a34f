package app.internal;

import app.di.AppComponent;
import app.di.ProviderFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Outlined helpers: the device message classes' toString appends a field's
 * value, then the label of the next field; the DAOs start their query builders here; the app
 * component's scoped providers are made here.
 */
public final class Appender {
   private Appender() {
   }

   public static void append(int value, String next, StringBuilder builder) {
      builder.append(value).append(next);
   }

   public static StringBuilder startBuilder(String start) {
      return new StringBuilder(start);
   }

   public static StringBuilder newBuilder(String start) {
      return new StringBuilder(start);
   }

   public static StringBuilder newStringBuilder(String start) {
      return new StringBuilder(start);
   }

   /** The component's provider of binding [index], made once and kept (double-checked). */
   public static Provider<Object> provide(AppComponent component, int index) {
      return DoubleCheck.provider(new ProviderFactory<Object>(component, index));
   }
}

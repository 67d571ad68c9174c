// Stand-in for the Android support library's @NonNull (android.support.annotation), written from this app's callers.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}

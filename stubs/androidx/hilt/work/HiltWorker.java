// Stand-in for androidx.hilt.work.HiltWorker (androidx.hilt:hilt-work, not served by any registry
// here): marks a worker built by HiltWorkerFactory through its @AssistedInject constructor. With no
// Hilt processor in this build it is only a marker; the worker's *_HiltModule is listed by hand.
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}

/*
 * Makes a new RetainedLifecycleImpl on each get(); callers that need a single instance must cache
 * it.
 */
package di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class ObjectProvider implements Provider {
  @Override
  public final Object get() {
    return new RetainedLifecycleImpl();
  }
}

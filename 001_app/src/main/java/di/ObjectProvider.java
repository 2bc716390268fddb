package di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class ObjectProvider implements Gb.c_2 {
  @Override
  public final Object get() {
    // A new instance is returned on every call, and nothing is cached here.
    return new RetainedLifecycleImpl();
  }
}

/*
 * Retained-scope component holding the app component and an ObjectProvider wrapped in
 * DoubleCheck.provider. Each get() on provider returns the one RetainedLifecycleImpl created on
 * first use.
 */
package di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ComponentHolder implements ActivityRetainedComponent, GeneratedComponent {
  public final ComponentHolder self = this;

  public final AppComponent component;

  public final Provider provider;

  public ComponentHolder(AppComponent component) {
    this.component = component;
    this.provider = DoubleCheck.provider(new ObjectProvider());
  }
}

package di;

import dagger.hilt.android.components.ActivityRetainedComponent;

public final class ComponentHolder implements ActivityRetainedComponent, Db.e_2, Fb.a_2 {
  public final ComponentHolder self = this;

  public final AppComponent component;

  public final Gb.c_2 provider;

  public ComponentHolder(AppComponent component) {
    this.component = component;
    // The provider is built once per holder and shared by everyone using that holder.
    this.provider = Gb.a_2.a(new ObjectProvider());
  }
}

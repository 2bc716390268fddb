package di;

import A3.H_2;

import com.google.common.collect.ImmutableMap;
import N9.u_2;

import config.Versions;

import ui.FlagSource;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class FlagDefaults implements
    FlagSource,
    dagger.hilt.android.components.ActivityComponent,
    GeneratedComponent {
  public final AppComponent appComponent;

  public final ComponentHolder scopeHolder;

  public FlagDefaults(AppComponent appComponent, ComponentHolder scopeHolder) {
    this.appComponent = appComponent;
    this.scopeHolder = scopeHolder;
  }

  /**
   * Returns the default flag set, in which every entry is enabled.
   */
  public final Map<Class<?>, Object> createFlags() {
    // The expected size of 14 equals the number of entries added below, so change both together.
    u_2.c(14, "expectedSize");
    H_2 builder = new H_2(14, 5);
    Boolean enabled = Boolean.TRUE;
    builder.p("G5.e", enabled);
    builder.p("G5.d0", enabled);
    builder.p("D5.y", enabled);
    builder.p("p5.a", enabled);
    builder.p("C5.g", enabled);
    builder.p("q5.z", enabled);
    builder.p("r5.m", enabled);
    builder.p("s5.E", enabled);
    builder.p("v5.n", enabled);
    // Static read kept for its class-initialization side effect.
    int version = Versions.VERSION;
    builder.p("E5.n", enabled);
    builder.p("x5.t", enabled);
    builder.p("A5.U", enabled);
    int laterVersion = Versions.VERSION;
    builder.p("E5.J", enabled);
    builder.p("D5.x1", enabled);
    ImmutableMap defaultFlags = builder.c();
    return LazyClassKeyMap.of(defaultFlags);
  }
}

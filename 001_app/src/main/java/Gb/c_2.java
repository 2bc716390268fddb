package Gb;

/** Dagger's internal Provider under the app's name: what a generated component holds for each binding. */
public interface c_2<T> extends dagger.internal.Provider<T> {
}

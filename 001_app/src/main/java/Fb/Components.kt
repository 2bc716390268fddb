package Fb

/** Hilt's GeneratedComponent under the app's name: a component that Hilt generated. */
interface a_2 : dagger.hilt.internal.GeneratedComponent

/** Hilt's GeneratedComponentManager under the app's name: holds a component; [a] is generatedComponent(). */
interface b_2 {
    fun a(): Any
}

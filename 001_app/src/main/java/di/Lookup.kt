package di

/** An entry point that Hilt adds to the app component; it declares nothing that the app calls. */
interface Lookup

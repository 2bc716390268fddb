package app

// Entry points that Hilt adds to the app component (its injector and component-builder entry points);
// none declares anything that the app calls.
interface Lifecycle
interface Dispatcher
interface Registry
interface Observer
interface Listener
interface Handler

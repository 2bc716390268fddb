package app.ui.render

/** Something that builds Typefaces from font files, streams or resources (the app's TypefaceCompat role). */
interface FontProvider

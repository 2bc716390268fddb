package focus

typealias FocusHandle = androidx.compose.ui.focus.FocusRequester

package core

/** Datadog's SdkCore under the app's name. */
typealias SdkCore = com.datadog.android.api.SdkCore

/*
 * Runs core SDK initialisation for a TV application. It records the config version and start time
 * on the SDK context, opens the local preferences used for phone sign-in, and creates or reuses an
 * InitState holding the application and app adapter. It then registers that state's receiver for
 * config status broadcasts and makes sure a device info singleton exists. Finally it hands device
 * work to a background executor before registering the device with the config registry. getState
 * returns null until initCore has run once.
 */
package belsario.sync;

import base.ClientBase;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import app.TvApp;

import adapter.AppAdapter;
import broadcast.BroadcastHelper;
import builders.JsonObjectBuilder;
import device.DeviceInfo;
import dispatch.DispatchTask;
import logging.Logger;
import options.InitOptions;
import prefs.PhoneSignInPrefs;
import registry.ConfigRegistry;
import setup.ConfigLoader;
import app.tasks.TaskDispatcher;
import threads.ThreadPools;

public final class InitDelegate extends ClientBase {
    public final ConfigRegistry registry;
    public InitState state;

    public InitDelegate(SdkContext sdkContext, ConfigRegistry configRegistry) {
        super(sdkContext);
        this.registry = configRegistry;
    }

    @Override
    public final void initCore(TvApp tvApp, AppAdapter appAdapter, InitOptions initOptions) {
        Logger.info("VZBSDK_BelsarioInitDelegate", "Init core impl invoked with application = " + tvApp + ", appId = YOUR_APP_ID, appAdapter = " + appAdapter + ", options = " + initOptions);
        // The version and time are written to the SdkContext that the builder targets.
        JsonObjectBuilder builder = ((SdkContext) super.payload).builder;
        int versionCode = this.registry.getVersionCode();
        SdkContext sdkContext = (SdkContext) builder.target;
        sdkContext.configVersion = versionCode;
        sdkContext.initializedAt = System.currentTimeMillis();
        // Mode 0 is Context.MODE_PRIVATE. The preferences and editor are kept in static fields,
        // and the editor is set only when preferences were returned.
        SharedPreferences sharedPreferences = tvApp.getSharedPreferences("clasp_local_preferences", 0);
        PhoneSignInPrefs.preferences = sharedPreferences;
        if (sharedPreferences != null) {
            PhoneSignInPrefs.editor = sharedPreferences.edit();
        }
        // A repeated call reuses the existing state but overwrites its application and adapter.
        if (this.state == null) {
            this.state = new InitState();
        }
        InitState initState = this.state;
        initState.application = tvApp;
        initState.appAdapter = appAdapter;
        new ConfigLoader((Application) tvApp);
        TvApp application = initState.application;
        Logger.verbose("VZBSDK_BaseScreenContr", "Register for config status updates");
        IntentFilter filter = new IntentFilter("tv.belsario.CONFIG_STATUS_NOTIFICATION");
        // The receiver is registered for the "tv.belsario.CONFIG_STATUS_NOTIFICATION" action on the
        // application.
        BroadcastHelper.getInstance(application).registerReceiver(initState.configReceiver, filter);
        // A placeholder with both names set to UNKNOWN is created only when no instance exists, so
        // the dispatcher and the registry always receive a non-null device.
        if (DeviceInfo.instance == null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.deviceName = "UNKNOWN";
            deviceInfo.modelName = "UNKNOWN";
            DeviceInfo.instance = deviceInfo;
        }
        DeviceInfo deviceInfo2 = DeviceInfo.instance;
        TaskDispatcher taskDispatcher = new TaskDispatcher(deviceInfo2, 27);
        DispatchTask dispatchTask = new DispatchTask(taskDispatcher, 2);
        // The task runs asynchronously on the shared executor, so the registry call below can run
        // before it finishes.
        ThreadPools.executor.submit(dispatchTask);
        ConfigRegistry.getInstance().register(DeviceInfo.instance);
        new ConfigLoader(initState.application);
    }

    @Override
    public final void onApplicationCreated(TvApp tvApp) {
    }

    @Override
    public final InitState getState() {
        return this.state;
    }
}

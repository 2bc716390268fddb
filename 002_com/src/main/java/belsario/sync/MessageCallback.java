/*
 * One Callback class serving three kinds of target, chosen by `kind`. Kind 0 logs the result of
 * sending an OllehMessage. Kind 1 updates a ConfigManager's fetch state and passes the result to
 * its queued callbacks. Any other value reports a ConfigLoader's load result. The target is cast
 * according to kind, so a mismatched kind and target throws ClassCastException when the callback
 * fires.
 */
package belsario.sync;

import app.device.network.Callback;
import app.device.network.CommandError;
import config.ConfigManager;
import config.ConfigStatus;
import logging.Logger;
import messages.OllehMessage;
import setup.ConfigLoader;
import strings.StringHelpers;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageCallback implements Callback {
    public final int kind;
    public final Object target;

    public MessageCallback(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public final void onFailure(CommandError commandError) {
        switch (this.kind) {
            case 0:
                Logger.info("VZBSDK_BaseSyncReceiverClient",
                        StringHelpers.builderOf("[", MessageCallback.class.getSimpleName(), "] Failed to send OLLEH message ")
                        .append((OllehMessage) this.target).toString());
                return;
            case 1:
                // The manager is marked not loaded, not fetching, fetch state 5 and INACTIVE
                // before waiting callbacks are told, so any callback that inspects it sees the
                // final state.
                ConfigManager configManager = (ConfigManager) this.target;
                configManager.loaded = false;
                configManager.fetching = false;
                configManager.fetchState = 5;
                ((ConfigManager) this.target).status = ConfigStatus.INACTIVE;
                // Each queued callback receives the same error, and the list is then cleared so no
                // callback is notified twice by this fetch.
                for (Callback callback : (CopyOnWriteArrayList<Callback>) ((ConfigManager) this.target).callbacks) {
                    callback.onFailure(commandError);
                }
                ((ConfigManager) this.target).callbacks.clear();
                ((ConfigManager) this.target).log("Failed fetching config data from config service");
                return;
            default:
                Logger.info("VZBSDK_ConfigHandler", "Failed fetching config");
                ((ConfigLoader) this.target).notifyLoaded(false);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                Logger.info("VZBSDK_BaseSyncReceiverClient",
                        StringHelpers.builderOf("[", MessageCallback.class.getSimpleName(), "] Successfully sent OLLEH message ")
                        .append((OllehMessage) this.target).toString());
                return;
            case 1:
                ((ConfigManager) this.target).fetchState = 3;
                ((ConfigManager) this.target).status = ConfigStatus.ACTIVE;
                ((ConfigManager) this.target).log("Finished fetching config data from config service");
                ConfigManager configManager = (ConfigManager) this.target;
                Logger.verbose("d", "In onConfigFetchSuccess");
                configManager.loaded = true;
                configManager.fetching = false;
                for (Callback callback : (CopyOnWriteArrayList<Callback>) configManager.callbacks) {
                    callback.onSuccess(configManager.status);
                }
                configManager.callbacks.clear();
                return;
            default:
                // In this case obj must be a ConfigStatus or null; any other type throws
                // ClassCastException while the message is built.
                Logger.info("VZBSDK_ConfigHandler", "Successfully fetched config." + ((ConfigStatus) obj));
                ConfigLoader configLoader = (ConfigLoader) this.target;
                // loaded is set before notifying, so listeners see the loader as loaded.
                configLoader.loaded = true;
                configLoader.notifyLoaded(true);
                return;
        }
    }
}

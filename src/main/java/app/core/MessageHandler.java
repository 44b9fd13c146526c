/*
 * Handler callback serving three kinds of owner, chosen by the mode given at construction, with
 * target cast to the matching type. Mode 0 forwards pending requests to a connection holder or
 * cancels them; mode 1 looks only at message code 0; any other mode manages service connections
 * kept in a shared map, unbinding idle ones and reporting disconnects while holding the map's
 * lock.
 */
package app.core;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public final class MessageHandler implements Handler.Callback {
    public final int mode;
    public final Object target;

    /**
     * mode fixes both the branch taken and the type target must have; a mismatch surfaces as a
     * ClassCastException when a message arrives.
     */
    public MessageHandler(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    private final boolean handleLegacyMessage(Message message) {
        // Any code other than 0 is unhandled; code 0 with a non-null obj is logged and also
        // reported unhandled.
        if (message.what != 0) {
            return false;
        }
        LockHolder holder = (LockHolder) this.target;
        if (message.obj != null) {
            DebugLog.log();
            return false;
        }
        synchronized (holder.lock) {
            throw null;
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        int mode = this.mode;
        boolean handled = true;
        switch (mode) {
            case 0: {
                ConnectionHolder connectionHolder = (ConnectionHolder) this.target;
                int what = message.what;
                if (what == 1) {
                    connectionHolder.handleRequest((PendingRequest) message.obj);
                } else {
                    // A cancel is passed to the dispatcher, yet the message is still reported as
                    // unhandled.
                    if (what == 2) {
                        PendingRequest request = (PendingRequest) message.obj;
                        connectionHolder.dispatcher.cancel(request);
                    }
                    handled = false;
                }
                return handled;
            }
            case 1:
                return handleLegacyMessage(message);
            default: {
                int what = message.what;
                // Code 0 unbinds an idle connection and code 1 reports a disconnect; every other
                // code returns false.
                if (what != 0) {
                    if (what != 1) {
                        handled = false;
                    } else {
                        HashMap connections = ((ServiceConnectionManager) this.target).connections;
                        synchronized (connections) {
                            ServiceKey key = (ServiceKey) message.obj;
                            ServiceConnectionRecord record = (ServiceConnectionRecord) ((ServiceConnectionManager) this.target).connections.get(key);
                            // Only a record in state 3 hears about the disconnect; in any other
                            // state the message does nothing.
                            if (record != null && record.state == 3) {
                                String.valueOf(key);
                                new Exception();
                                ComponentName componentName = record.componentName;
                                if (componentName == null) {
                                    key.getClass();
                                    componentName = null;
                                }
                                // Without a stored component name, one is built from the key's
                                // package name and the class name "unknown".
                                if (componentName == null) {
                                    String packageName = key.packageName;
                                    Validation.requireValid(packageName);
                                    componentName = new ComponentName(packageName, "unknown");
                                }
                                record.onServiceDisconnected(componentName);
                            }
                        }
                    }
                } else {
                    synchronized (((ServiceConnectionManager) this.target).connections) {
                        ServiceKey key = (ServiceKey) message.obj;
                        ServiceConnectionRecord record = (ServiceConnectionRecord) ((ServiceConnectionManager) this.target).connections.get(key);
                        // Only a record with no clients is dropped; while clients remain the
                        // message does nothing.
                        if (record != null && record.clients.isEmpty()) {
                            if (record.bound) {
                                ServiceKey recordKey = record.key;
                                // Pending code-1 messages for this key are removed first, so no
                                // disconnect report reaches a record that is unbound and gone from
                                // the map.
                                record.manager.handler.removeMessages(1, recordKey);
                                ServiceConnectionManager manager = record.manager;
                                manager.connectionTracker.unbindService(manager.context, record);
                                record.bound = false;
                                record.state = 2;
                            }
                            ((ServiceConnectionManager) this.target).connections.remove(key);
                        }
                    }
                }
                return handled;
            }
        }
    }
}

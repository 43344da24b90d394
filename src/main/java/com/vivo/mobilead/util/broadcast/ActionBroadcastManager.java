/*
 * Delivers broadcast messages to listeners grouped under an action key, and holds them back while
 * the tracked activity is paused. Callers add listeners with addListener and then call subscribe.
 * Subscribe registers one receiver on the context from AdManager and sets a foreground callback on
 * ActivityTracker. The receiver turns each matching intent into an ActionMessage and hands it to
 * the listeners whose key equals the message text. While paused, the newest message per key is
 * stored instead and replayed on foreground. Emptying the listener map through unsubscribe or
 * removeListener calls release, which unregisters the receiver, clears both maps and drops the
 * singleton.
 */
package com.vivo.mobilead.util.broadcast;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.OOoO0o;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通过广播把消息分发给按 action 注册的侦听者
 */
public class ActionBroadcastManager {

    /**
     * Created on the first registration and reused by later ones; release unregisters it but keeps
     * the reference.
     */
    private ActionReceiver receiver;
    /**
     * The checks in registerReceiver and release only change this from 0 to 1 and from 1 to 0, so
     * it acts as a registered flag. Repeated subscribe or release calls then do not register or
     * unregister twice.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    //保存所有的侦听者
    private Map<String, List<ActionListener>> listeners;
    /**
     * 保存消息，当页面不在栈顶时 消息存储，页面出栈顶再发送给侦听者
     */
    private Map<String, ActionMessage> pendingMessages;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     * Release sets this back to null, so the next getInstance builds a fresh manager with an empty
     * listener map.
     */
    private static volatile ActionBroadcastManager instance;

    /**
     * Only the listener map is created here; pendingMessages stays null until a message arrives
     * while paused.
     */
    private ActionBroadcastManager() {
        listeners = new ConcurrentHashMap<>();
    }

    public static ActionBroadcastManager getInstance() {
        if (instance == null) {
            synchronized (ActionBroadcastManager.class) {
                if (instance == null) {
                    instance = new ActionBroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否包含监听器
     */
    public boolean hasListener(String action, ActionListener listener) {
        // Empty or null input answers false instead of throwing.
        if (TextUtils.isEmpty(action) || listener == null || listeners == null) {
            return false;
        }
        List<ActionListener> actionListeners = listeners.get(action);
        if (actionListeners != null && actionListeners.size() > 0) {
            for (ActionListener actionListener : actionListeners) {
                // Matching is by identity, so an equal but distinct listener object does not
                // count.
                if (actionListener == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除监听 此方法小心使用 优先使用 removeListener，防止其他业务被影响
     */
    public void unsubscribe(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Drops every listener under the key at once. If that leaves the map empty, the receiver
        // is released as well.
        if (listeners == null || !listeners.containsKey(action)) {
            return;
        }
        listeners.remove(action);
        if (listeners.size() == 0) {
            release();
        }
    }

    /**
     * 添加广播
     */
    public void subscribe(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Subscribing registers only when a listener is already stored under this action, so
        // addListener must come first; otherwise the call does nothing.
        if (listeners == null || !listeners.containsKey(action)) {
            return;
        }
        registerReceiver();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // A second subscribe, even for another action, reuses the single registered receiver.
        if (refCount.get() == 1) {
            return; // 已经注册了
        }
        refCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        // The filter holds one fixed action string, and ActionReceiver checks each intent against
        // its own fixed string before dispatching.
        intentFilter.addAction(OOoO0o.OOoO0o(new byte[]{}, 194));
        if (receiver == null) {
            // This callback does the routing. It compares the message text with every key and fans
            // the message out to that key's listeners. For example, with two listeners under "a"
            // and one under "b", a message whose text is "a" reaches only the two.
            receiver = new ActionReceiver(new ActionListener() {
                @Override
                public void onMessage(ActionMessage message) {
                    if (listeners == null) return;
                    if (message == null || TextUtils.isEmpty(message.getMessage())) {
                        return;
                    }
                    //    找到指定的侦听者
                    for (Map.Entry<String, List<ActionListener>> listenerEntry : listeners.entrySet()) {
                        if (listenerEntry == null) {
                            continue;
                        }
                        if (message.getMessage().equals(listenerEntry.getKey())) {
                            //未暂停时直接发送，否则先暂存，回到前台再发送
                            if (!ActivityTracker.getInstance().isPaused()) {
                                if (listenerEntry.getValue() != null && listenerEntry.getValue().size() > 0) {
                                    for (ActionListener actionListener : listenerEntry.getValue()) {
                                        if (actionListener != null) {
                                            actionListener.onMessage(message);
                                        }
                                    }
                                }
                            } else {
                                // Created on first use; put keeps only the newest message per key,
                                // so two messages for one key while paused leave just the second.
                                if (pendingMessages == null) {
                                    pendingMessages = new ConcurrentHashMap<>();
                                }
                                pendingMessages.put(message.getMessage(), message);
                            }
                        }
                    }
                }
            });
        }
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            // From API 26 the exported flag is passed explicitly; older versions use the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }
        //添加应用前后台的监听
        ActivityTracker.getInstance().setListener(new ActivityTracker.ActivityListener() {
            @Override
            public void onForeground() {
                if (pendingMessages != null) {
                    for (Map.Entry<String, ActionMessage> actionMessageEntry : pendingMessages.entrySet()) {
                        if (actionMessageEntry == null
                                || TextUtils.isEmpty(actionMessageEntry.getKey())
                                || listeners == null
                                || listeners.get(actionMessageEntry.getKey()) == null
                                || listeners.get(actionMessageEntry.getKey()).size() <= 0) {
                            continue;
                        }
                        for (ActionListener actionListener : listeners.get(actionMessageEntry.getKey())) {
                            ActionMessage actionMessage = actionMessageEntry.getValue();
                            String actionKey = actionMessageEntry.getKey();
                            if (actionListener == null || actionMessage == null || TextUtils.isEmpty(actionKey)) {
                                continue;
                            }
                            // 补发之前缺失的状态码，再发送暂存的消息
                            switch (actionMessage.getCode()) {
                                case 1:
                                    actionListener.onMessage(actionMessage);
                                    break;
                                case 2:
                                    actionListener.onMessage(new ActionMessage(1, actionMessage.getMessage()));
                                    actionListener.onMessage(actionMessage);
                                    break;
                                case 3:
                                    actionListener.onMessage(new ActionMessage(1, actionMessage.getMessage()));
                                    actionListener.onMessage(new ActionMessage(2, actionMessage.getMessage()));
                                    actionListener.onMessage(actionMessage);
                                    break;
                            }
                            // The key is removed once delivered, so a later foreground does not
                            // resend it.
                            if (pendingMessages != null) {
                                pendingMessages.remove(actionKey);
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }


    /**
     * 释放内存 注销广播
     */
    private void release() {
        // Returns when nothing is registered, so the maps and the singleton are reset only when a
        // registration existed.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null) {
            if (AdManager.getInstance().getContext() != null) {
                AdManager.getInstance().getContext().unregisterReceiver(receiver);
            }
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // Holders of the old reference keep an emptied manager, while getInstance hands out a new
        // one.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }


    /**
     * 添加 广播和侦听者
     */
    public void addListener(String action, ActionListener listener) {
        if (TextUtils.isEmpty(action) || listener == null) {
            return;
        }
        if (listeners != null) {
            if (!listeners.containsKey(action)) {
                List<ActionListener> list = new CopyOnWriteArrayList<>();
                list.add(listener);
                listeners.put(action, list);
            } else {
                List<ActionListener> list = listeners.get(action);
                if (list != null) {
                    list.add(listener);
                }
            }
        }
    }

    /**
     * 移除 对应侦听者的 广播
     */
    public void removeListener(ActionListener listener) {
        if (listener == null || listeners == null || listeners.size() <= 0) {
            return;
        }
        //    找到指定的侦听者
        for (Map.Entry<String, List<ActionListener>> listenerEntry : listeners.entrySet()) {
            if (listenerEntry == null) {
                continue;
            }
            List<ActionListener> actionListenerList = listenerEntry.getValue();
            if (actionListenerList == null || actionListenerList.size() <= 0) {
                continue;
            }
            if (actionListenerList.contains(listener)) {
                actionListenerList.remove(listener);
            }
            if (actionListenerList.size() == 0) {
                listeners.remove(listenerEntry.getKey());
                if (listeners.size() == 0) {
                    release();
                }
            }
        }
    }


    /**
     * 消息接受对象
     */
    public static class ActionReceiver extends BroadcastReceiver {
        /**
         * In this manager it is the routing callback built in registerReceiver.
         */
        private ActionListener listener;

        public ActionReceiver(ActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Only intents whose action equals this fixed string become a message; all others
                // are ignored.
                if (OOoO0o.OOoO0o(new byte[]{}, 199).equals(action)) {
                    if (listener == null) {
                        return;
                    }
                    ActionMessage message = new ActionMessage(intent);
                    listener.onMessage(message);
                }
            }
        }
    }
}

// Stand-in for the Tencent IM SDK's TIMManager (com.tencent.imsdk, legacy TIM API): its native core
// can't load on a JVM and its cloud can't be reached, so the "cloud" lives in this process. It keeps
// each user's conversations, the messages waiting for a user's next login, and each group's members;
// the device side is the login user and the message listeners. Callbacks come on the main thread.
// A test delivers a message "as another member": login(B), send, login(A) - A's listeners get it.
// The app's backend sends into a group with sendFromServer.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final Map<String, List<TIMMessage>> pending = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    /** Starts the device side afresh (logged out, no listeners); the cloud keeps its state. */
    public synchronized void init() {
        loginUser = "";
        listeners.clear();
    }

    /** Logs in (switching from any other user) and hands over the messages that came meanwhile. */
    public synchronized void login(String identifier, String userSig, TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            answer(cb, 6017, "invalid parameters");
            return;
        }
        loginUser = identifier;
        answer(cb, 0, null);
        handOver();
    }

    private void handOver() {
        List<TIMMessage> msgs = pending.remove(loginUser);
        if (msgs != null) {
            List<TIMMessageListener> to = new ArrayList<>(listeners);
            post(() -> to.forEach(l -> l.onNewMessages(msgs)));
        }
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    public synchronized List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations.getOrDefault(loginUser, Collections.emptyMap()).values());
    }

    private TIMConversation conversation(String user, TIMConversationType type, String peer) {
        return conversations.computeIfAbsent(user, u -> new LinkedHashMap<>())
                .computeIfAbsent(type + peer, k -> new TIMConversation(type, peer));
    }

    synchronized void send(TIMConversationType type, String peer, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String me = loginUser;
        Collection<String> to = Collections.singleton(peer);
        if (me.isEmpty()) {
            answer(cb, null, 6014, "not logged in");
            return;
        } else if (type == TIMConversationType.Group) {
            to = groups.getOrDefault(peer, Collections.emptySet());
            if (!to.contains(me)) {
                answer(cb, null, 10007, "not a member of the group");
                return;
            }
        }
        msg.sender = me;
        conversation(me, type, peer).add(msg);
        for (String user : to) {
            if (!user.equals(me)) deliver(user, type, type == TIMConversationType.Group ? peer : me, me, msg);
        }
        answer(cb, msg, 0, null);
    }

    /** The server's send into a group (as from): every member gets it, the one logged in here at once. */
    public synchronized void sendFromServer(String groupId, String from, TIMMessage msg) {
        for (String user : groups.getOrDefault(groupId, Collections.emptySet())) {
            deliver(user, TIMConversationType.Group, groupId, from, msg);
        }
        handOver();
    }

    private void deliver(String user, TIMConversationType type, String peer, String from, TIMMessage msg) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(msg.elements);
        copy.sender = from;
        conversation(user, type, peer).add(copy);
        pending.computeIfAbsent(user, u -> new ArrayList<>()).add(copy);
    }

    synchronized void joinOrQuit(String groupId, boolean join, TIMCallBack cb) {
        if (loginUser.isEmpty()) {
            answer(cb, 6014, "not logged in");
            return;
        }
        Set<String> members = groups.computeIfAbsent(groupId, g -> new HashSet<>());
        if (join) {
            members.add(loginUser);
        } else if (!members.remove(loginUser)) {
            answer(cb, 10007, "not a member of the group");
            return;
        }
        answer(cb, 0, null);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void answer(TIMCallBack cb, int code, String desc) {
        if (cb != null) {
            post(() -> {
                if (code == 0) cb.onSuccess();
                else cb.onError(code, desc);
            });
        }
    }

    static <T> void answer(TIMValueCallBack<T> cb, T value, int code, String desc) {
        if (cb != null) {
            post(() -> {
                if (code == 0) cb.onSuccess(value);
                else cb.onError(code, desc);
            });
        }
    }
}

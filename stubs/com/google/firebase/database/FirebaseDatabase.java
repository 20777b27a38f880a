/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
 * serves. It is a small tree store in the app's process, seeded from database.json on the class
 * path (src/main/resources). Integers read back as Long and decimals as Double, as Firebase gives
 * them; value listeners are called on the main thread, at once and after each change at their path
 * or below it, until they are removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<String> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private long pushed;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    private FirebaseDatabase() {
        // The tree is filled once, from database.json on the class path when the singleton is
        // first made, unlike Firebase, which reads its data from its server.
        try (InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream("database.json")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            root.putAll((Map<String, Object>) normalize(new JSONObject(text.toString(StandardCharsets.UTF_8.name()))));
        } catch (Exception e) {
            throw new IllegalStateException("database.json could not be read", e);
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static String join(String path, String child) {
        return path.isEmpty() ? child : path + "/" + child;
    }

    static Object at(Object node, String path) {
        if (path.isEmpty()) {
            return node;
        }
        for (String key : path.split("/", -1)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object normalize(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, normalize(json.get(key)));
            }
            return map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    synchronized void set(String path, Object value) throws Exception {
        Map<String, Object> node = root;
        String[] keys = path.split("/", -1);
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], normalize(value));
        }
        for (int i = 0; i < listeners.size(); i++) {
            String watched = listenerPaths.get(i);
            // Only listeners at the changed path or above it are called, whereas in Firebase a
            // write to a parent also reaches listeners on its children.
            if (watched.isEmpty() || path.equals(watched) || path.startsWith(watched + "/")) {
                deliver(watched, listeners.get(i));
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        deliver(path, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener && listenerPaths.get(i).equals(path)) {
                listeners.remove(i);
                listenerPaths.remove(i);
                return;
            }
        }
    }

    synchronized String newKey() {
        // Keys are 19 digits of time and counter, unlike Firebase push keys, which are
        // 20-character strings.
        return String.format("%013d%06d", System.currentTimeMillis(), pushed++);
    }

    private void deliver(final String path, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object value;
                synchronized (FirebaseDatabase.this) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                    value = at(root, path);
                }
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }
}

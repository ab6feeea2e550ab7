package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (not rebuilt here). It holds the engine's current
 * activity and plays the engine's side of UnitySendMessage: every message sent to the engine is
 * kept, in order, and printed, so a run shows what reached the engine.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /** One message that reached the engine: the game object, its method and the text. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String text;

        Message(String gameObject, String method, String text) {
            this.gameObject = gameObject;
            this.method = method;
            this.text = text;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + ": " + text;
        }
    }

    private static final List<Message> MESSAGES = new ArrayList<>();

    /**
     * Unity delivers this to the game object; this stub only records and prints it.
     */
    public static void UnitySendMessage(String gameObject, String method, String text) {
        Message message = new Message(gameObject, method, text);
        synchronized (MESSAGES) {
            MESSAGES.add(message);
        }
        System.out.println("[engine] " + message);
    }

    /** What the engine has received so far, oldest first. */
    public static List<Message> received() {
        synchronized (MESSAGES) {
            return new ArrayList<>(MESSAGES);
        }
    }
}

package com.bytedance.ttgame.record.video.utils;

import com.bytedance.gamerecord.ulien.utils.ObjectPool;

/**
 * A interface of a common handler
 */
public interface IHandler {

    /**
     * Check if this IHandler is ready
     */
    boolean isReady();

    /**
     * To make sure the looperThread is ready
     */
    void waitUntilReady();

    /**
     * Send a cmd
     */
    boolean sendCmd(final Cmd cmd);

    /**
     * Remove all cmds
     */
    void removeAllCmd();

    /**
     * Handle a cmd
     *
     * @return if a cmd is handled
     */
    boolean handleCmd(final Cmd cmd);

    /**
     * Quit the looper safely
     */
    void quitSafely();


    /**
     * A command
     */
    class Cmd {

        /**
         * This pool is shared by all handlers. obtain takes commands from it and recycle returns
         * them.
         */
        private static final ObjectPool<Cmd> pool = new ObjectPool<>();

        /**
         * obtain always resets this to false. handleMessage returns a command to the pool only if
         * the sender sets this after obtaining it.
         */
        transient boolean recyclable = false;
        public int what;
        public int arg1;
        public int arg2;
        public Object obj;

        public static Cmd obtain(int what) {
            return obtain(what, 0, 0, null);
        }

        public static Cmd obtain(int what, Object obj) {
            return obtain(what, 0, 0, obj);
        }

        public static Cmd obtain(int what, int arg1, int arg2) {
            return obtain(what, arg1, arg2, null);
        }

        public static Cmd obtain(int what, int arg1, int arg2, Object obj) {
            // A null from the pool means it had nothing to give, so a new Cmd is built.
            Cmd command = pool.acquire(false);
            if (command == null) {
                command = new Cmd();
            }
            // Every field is overwritten, so nothing from a pooled command's earlier use carries
            // over.
            command.what = what;
            command.arg1 = arg1;
            command.arg2 = arg2;
            command.obj = obj;
            command.recyclable = false;
            return command;
        }

        public static void recycle(Cmd command) {
            pool.release(command);
        }

        public static void reset() {
            pool.clear();
        }
    }
}

/*
 * String keys and values for the single-entry JSON messages exchanged with the service. TEM_KEY
 * and FRE_KEY are read from inbound messages, and the rest are sent outbound. FRE_KEY and
 * SCENE_KEY share the string "2" but are used in opposite directions. All values travel as
 * strings.
 */
package app.selvilio.vivo;

public class VivoSession {

    public final static String TEM_KEY = "1";
    public final static String FRE_KEY = "2";
    public final static String SCENE_KEY = "2";
    public final static String QUALITY_KEY = "12";
    public final static String FPS_KEY = "11";
    public final static String RESOLUTION_KEY = "12";
    public final static String QUALITY_LOW = "0";
    public final static String QUALITY_NORMAL = "1";
    public final static String QUALITY_HIGH = "2";
    public final static String RESOLUTION_LOW = "0";
    public final static String RESOLUTION_NORMAL = "1";
    public final static String RESOLUTION_HIGH = "2";
    public final static String PLAYER_NUM_KEY = "7";
    public final static String NETWORK_DELAY_KEY = "8";
    public final static String SCENESTATUE_KEY = "10";
    public final static String SCENESTATUE_ON = "1";
    public final static String ON_BATTLE_STATUE = "2";
    public final static String CPU_CORE_KEY = "14";

}

/*
 * Names three thermal states with codes 0, 1 and 2, from normal to high.
 */
package gamehelper;

public enum ThermalLevel {

    /**
     * 普通
     */
    LEVEL_NORMAL(0),

    /**
     * 中等
     */
    LEVEL_MID(1),

    /**
     * 高温
     */
    LEVEL_HIGH(2);

    public int value;

    ThermalLevel(int value) {
        this.value = value;
    }

}

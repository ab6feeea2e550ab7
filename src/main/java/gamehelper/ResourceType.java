package gamehelper;

/**
 * Resource kinds, each with a fixed numeric id from 1 to 6.
 */
public enum ResourceType {

    // cpu
    CPU(1),

    // gpu
    GPU(2),

    // memory
    MEM(3),

    // io
    IO(4),

    // 移动网络
    MOBILE(5),

    // wifi
    WIFI(6);

    public int id;

    ResourceType(int id) {
        this.id = id;
    }

}

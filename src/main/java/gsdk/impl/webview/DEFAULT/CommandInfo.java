package gsdk.impl.webview.DEFAULT;

/**
 * A command is identified by the name used to look it up, and carries a human-readable
 * description.
 */
public interface CommandInfo {

    /**
     * 用于标识要执行的方法
     * @return 方法名
     */
    String name();

    /**
     * 用于方法描述
     * @return 方法描述
     */

    String description();

}

/*
 * Base for command sets keyed by command name, where subclasses register commands in their
 * constructors and report a level.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.ttgame.module.webview.api.aidl.Command;

import java.util.HashMap;

public abstract class CommandRegistry {

    private HashMap<String, Command> commands = new HashMap<>();

    public HashMap<String, Command> getCommands() {
        return commands;
    }

    protected void registerCommand(Command command){
        // The map key is name(), so registering a second command with the same name replaces the
        // first.
        commands.put(command.name(),command);
    }



    abstract int getLevel();
}

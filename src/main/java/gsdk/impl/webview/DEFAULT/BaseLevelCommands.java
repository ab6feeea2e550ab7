/*
 * Command registry at level 1, which is filled when the registry is constructed; UILevelCommands
 * uses level 0.
 */
package gsdk.impl.webview.DEFAULT;

/**
 * BaseLevelCommands 与UI无关的Commands
 */
public class BaseLevelCommands extends CommandRegistry{

    private static final String TAG = "BaseLevelCommands";

    public BaseLevelCommands(){
        registerCommands();
    }

    private void registerCommands() {

    }


    @Override
    public int getLevel() {
        return 1;
    }
}

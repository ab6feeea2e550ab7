package gsdk.impl.dynamic.DEFAULT;

public interface EngineInitCallback {
    /**
     * loaded is true only when the engine bundle was loaded.
     */
    public void onInitResult(boolean loaded) ;
}

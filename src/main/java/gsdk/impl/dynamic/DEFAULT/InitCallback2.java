package gsdk.impl.dynamic.DEFAULT;

public interface InitCallback2 {
    /**
     * r is true only when the engine bundle was loaded.
     */
    public void onInitResult(boolean r) ;
}

package gamesdk.client.hyperboost.core;

/**
 * Stand-in for the hyper boost client library's result listener (the vendor's game space client,
 * not rebuilt here): told the text the game space service sends back.
 */
public interface BoostResultListener {
    void onResult(String info);
}

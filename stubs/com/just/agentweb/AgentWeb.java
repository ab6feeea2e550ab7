/*
 * Stand-in for AgentWeb (com.just.agentweb, not served by the registry), outside code: a web page
 * host around Android's WebView. Only what the built code refers to is here.
 */
package com.just.agentweb;

public class AgentWeb {
}

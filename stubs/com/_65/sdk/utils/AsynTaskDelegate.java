// Stand-in for the game's 65 SDK framework: receives a request's reply body, or null on failure.
package com._65.sdk.utils;

public interface AsynTaskDelegate {
    void execute(String jsonStr);
}

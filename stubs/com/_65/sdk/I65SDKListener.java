// Stand-in for the game's 65 SDK framework: the listener that the game sets for every result; the
// codes are distinct (1 init, 4/5 login, 10/11 pay, 8 logout, 35 switch account, ...).
package com._65.sdk;

public interface I65SDKListener {
    void onResult(int code, String msg);
}

// Stand-in for the game-center SDK's exit callback (the sign-in service is not part of this build).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}

// Stand-in for MobPush's MobPushCustomMessage: a custom (silent) message. Nothing sends these here.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    @Override
    public String toString() {
        return "MobPushCustomMessage{}";
    }
}

// Stand-in for MobPush's MobPushCustomMessage: a custom (silent) message. Nothing sends these here.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private final String content;

    public MobPushCustomMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{content=" + content + "}";
    }
}

// Stand-in for MobPush's MobPushNotifyMessage: the notification that was shown.
package com.mob.pushsdk;

public class MobPushNotifyMessage {
    /**
     * Only toString reads these; MobPush's class has public getters.
     */
    private final String title;
    private final String content;
    private final int notificationId;

    public MobPushNotifyMessage(String title, String content, int notificationId) {
        this.title = title;
        this.content = content;
        this.notificationId = notificationId;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{id=" + notificationId + ", title=" + title + ", content=" + content + "}";
    }
}

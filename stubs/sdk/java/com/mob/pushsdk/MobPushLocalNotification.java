// Stand-in for MobPush's MobPushLocalNotification: the title, content, id and time (epoch ms) of
// a local notification.
package com.mob.pushsdk;

public class MobPushLocalNotification {
    private String title;
    private String content;
    private int notificationId;
    private long timestamp;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    String getTitle() {
        return title;
    }

    String getContent() {
        return content;
    }

    int getNotificationId() {
        return notificationId;
    }

    long getTimestamp() {
        return timestamp;
    }
}

// Stand-in for AIHelp's UserConfig: the player shown to support staff.
package net.aihelp.config;

public class UserConfig {
    private final String userId;
    private final String userName;
    private final String userTags;
    private final String customData;
    private final String serverId;

    private UserConfig(Builder builder) {
        userId = builder.userId;
        userName = builder.userName;
        userTags = builder.userTags;
        customData = builder.customData;
        serverId = builder.serverId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "userId=" + userId + " userName=" + userName + " userTags=" + userTags
                + " customData=" + customData + " serverId=" + serverId;
    }

    public static class Builder {
        private String userId;
        private String userName;
        private String userTags;
        private String customData;
        private String serverId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setUserTags(String userTags) {
            this.userTags = userTags;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}

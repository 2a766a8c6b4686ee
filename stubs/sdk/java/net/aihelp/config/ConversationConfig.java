// Stand-in for AIHelp's ConversationConfig: how a support conversation would be opened.
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public class ConversationConfig {
    private final boolean alwaysShowHuman;
    private final ConversationIntent intent;
    private final String welcomeMessage;

    private ConversationConfig(Builder builder) {
        alwaysShowHuman = builder.alwaysShowHuman;
        intent = builder.intent;
        welcomeMessage = builder.welcomeMessage;
    }

    @Override
    public String toString() {
        String text = "alwaysShowHuman=" + alwaysShowHuman + " intent=" + intent;
        return welcomeMessage == null ? text : text + " welcomeMessage=" + welcomeMessage;
    }

    public static class Builder {
        private boolean alwaysShowHuman;
        private ConversationIntent intent = ConversationIntent.BOT_SUPPORT;
        private String welcomeMessage;

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean alwaysShowHuman) {
            this.alwaysShowHuman = alwaysShowHuman;
            return this;
        }

        public Builder setConversationIntent(ConversationIntent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setWelcomeMessage(String welcomeMessage) {
            this.welcomeMessage = welcomeMessage;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(this);
        }
    }
}

// Stand-in for AIHelp's FaqConfig: how the FAQ page would offer the conversation entry.
package net.aihelp.config;

import net.aihelp.config.enums.ShowConversationMoment;

public class FaqConfig {
    private final ShowConversationMoment moment;
    private final ConversationConfig conversationConfig;

    private FaqConfig(Builder builder) {
        moment = builder.moment;
        conversationConfig = builder.conversationConfig;
    }

    @Override
    public String toString() {
        return "moment=" + moment + " conversation=(" + conversationConfig + ")";
    }

    public static class Builder {
        private ShowConversationMoment moment = ShowConversationMoment.NEVER;
        private ConversationConfig conversationConfig = new ConversationConfig.Builder().build();

        public Builder setShowConversationMoment(ShowConversationMoment moment) {
            this.moment = moment;
            return this;
        }

        public Builder setConversationConfig(ConversationConfig conversationConfig) {
            this.conversationConfig = conversationConfig;
            return this;
        }

        public FaqConfig build() {
            return new FaqConfig(this);
        }
    }
}

// Stand-in for AIHelp's ShowConversationMoment: when the FAQ page offers the conversation entry.
package net.aihelp.config.enums;

public enum ShowConversationMoment {
    NEVER,
    ALWAYS,
    AFTER_MARKING_UNHELPFUL
}

// Stand-in for AIHelp's OnAIHelpInitializedCallback: told when AIHelp init has run.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}

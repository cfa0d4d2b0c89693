// Stand-in for promptlibrary's PromptButtonListener.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}

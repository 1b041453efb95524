/*
 * Edit commands: undo, redo, clear and finish, plus whether undo or redo is possible.
 */
package com.garnovex.core;

public interface ToolCommand {
    boolean canUndo();
    boolean canRedo();
    void undo();
    void redo();
    void clear();
    void complete();
}

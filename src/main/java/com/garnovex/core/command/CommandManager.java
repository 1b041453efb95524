/*
 * Keeps undo and redo stacks of commands: executing pushes onto undo, undo moves the top command
 * to redo after reversing it, redo moves it back after running it again.
 */
package com.garnovex.core.command;

import java.util.Stack;

public class CommandManager {

    private Stack<ICommand> commandUndoStack = new Stack<ICommand>();
    private Stack<ICommand> commandRedoStack = new Stack<ICommand>();

    public void executeCommand(ICommand command) {
        // Runs before being recorded, so a command whose execute throws is never pushed.
        command.execute();
        // The redo stack is cleared here, since a new command ends the branch that redo would
        // replay.
        commandUndoStack.push(command);
        commandRedoStack.clear();
    }

    public void undo() {
        // Undo and redo do nothing on an empty stack.
        if(commandUndoStack.size()>0) {
            ICommand command = commandUndoStack.pop();
            command.undoExecute();
            commandRedoStack.push(command);
        }
    }


    public void redo() {
        if(commandRedoStack.size()>0) {
            ICommand command = commandRedoStack.pop();
            command.execute();
            commandUndoStack.push(command);
        }
    }

    public void clear() {
        commandUndoStack.clear();
        commandRedoStack.clear();
    }

    public boolean canUndo(){
        return commandUndoStack.size()>0;
    }

    public boolean canRedo(){
        return commandRedoStack.size()>0;
    }
}

/*
 * Contract for an undoable edit: undoExecute reverses what execute did.
 */
package com.garnovex.core.command;

public interface ICommand {

    void execute();
    void undoExecute();
}

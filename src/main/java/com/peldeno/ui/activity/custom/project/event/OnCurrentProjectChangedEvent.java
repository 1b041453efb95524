/*
 * Declares an empty event class with no fields, so an instance carries only its type.
 */
package com.peldeno.ui.activity.custom.project.event;

public class OnCurrentProjectChangedEvent {
}

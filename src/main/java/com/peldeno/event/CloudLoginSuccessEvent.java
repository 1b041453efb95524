package com.peldeno.event;

/**
 * Posted after a successful sign-in to the cloud service.
 */
public class CloudLoginSuccessEvent {
}

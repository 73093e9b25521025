/*
 * Provides one shared, eagerly created VoiceEvent subtype through the static field instance.
 */
package app.voice;

public final class DefaultInstanceHolder extends VoiceEvent {
    public static final DefaultInstanceHolder instance = new DefaultInstanceHolder();
}

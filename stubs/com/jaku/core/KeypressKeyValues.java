// Replacement for the Roku library's key names (the library is not served): Roku ECP keypress names.
package com.jaku.core;

public enum KeypressKeyValues {
    HOME("Home"), BACK("Back"), FWD("Fwd"), REV("Rev"), PLAY("Play"), INTANT_REPLAY("InstantReplay"),
    VOLUME_UP("VolumeUp"), VOLUME_DOWN("VolumeDown"), VOLUME_MUTE("VolumeMute");

    private final String value;

    KeypressKeyValues(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Names Samsung buttons by the key string that Session.sendKey puts into the DataOfCmd field of
 * its message.
 */
package app.cast.tv.remote.core.utils.remote.samsung;

/** Samsung remote keys. */
public enum KeyAction {
    POWER("KEY_POWER"), BACK("KEY_RETURN"), EXIT("KEY_EXIT"), HOME("KEY_HOME"), KEY_SOURCE("KEY_SOURCE"),
    KEY_MENU("KEY_MENU"), KEY_INFO("KEY_INFO"), VOLUME_MUTE("KEY_MUTE"), VOLUME_UP("KEY_VOLUP"),
    VOLUME_DOWN("KEY_VOLDOWN"), CHANNEL_UP("KEY_CHUP"), CHANNEL_DOWN("KEY_CHDOWN"), KEY_CH_LIST("KEY_CH_LIST"),
    APP_LIST("KEY_APP_LIST"), MEDIA_RECORD("KEY_REC");

    /**
     * Constant names may differ from the string sent: BACK sends KEY_RETURN, VOLUME_UP sends
     * KEY_VOLUP.
     */
    public final String key;

    KeyAction(String key) {
        this.key = key;
    }
}

/*
 * Maps each Fire TV key to the shell text that RemoteFragment.sendFireTvCommand runs over ADB.
 */
package app.cast.tv.remote.core.utils.remote.firetv;

/** Fire TV keys as ADB shell commands. */
public enum KeyCommand {
    HOME(3), BACK(4), MENU(82), PLAYPAUSE(85), REWIND(89), FASTFORWARD(90);

    public final String command;

    KeyCommand(int keyCode) {
        // MENU, for example, yields "input keyevent 82".
        command = "input keyevent " + keyCode;
    }
}

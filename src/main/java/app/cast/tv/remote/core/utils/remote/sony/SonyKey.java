/*
 * IRCC code strings for Sony buttons, passed to RemoteFragment.sendSonyKey, which places one in
 * the IRCCCode element of its SOAP request.
 */
package app.cast.tv.remote.core.utils.remote.sony;

/** Sony IRCC codes. */
public enum SonyKey {
    Power("AAAAAQAAAAEAAAAVAw=="), Input("AAAAAQAAAAEAAAAlAw=="), SyncMenu("AAAAAgAAABoAAABYAw=="),
    Home("AAAAAQAAAAEAAABgAw=="), Options("AAAAAgAAAJcAAAA2Aw=="), Back("AAAAAgAAAJcAAAAjAw=="),
    Red("AAAAAgAAAJcAAAAlAw=="), Green("AAAAAgAAAJcAAAAmAw=="), Yellow("AAAAAgAAAJcAAAAnAw=="),
    Blue("AAAAAgAAAJcAAAAkAw=="), VolumeUp("AAAAAQAAAAEAAAASAw=="), VolumeDown("AAAAAQAAAAEAAAATAw=="),
    Mute("AAAAAQAAAAEAAAAUAw=="), ChannelUp("AAAAAQAAAAEAAAAQAw=="), ChannelDown("AAAAAQAAAAEAAAARAw=="),
    Audio("AAAAAQAAAAEAAAAXAw=="), Help("AAAAAgAAAMQAAABNAw=="), Dot("AAAAAgAAAJcAAAAdAw=="),
    Play("AAAAAgAAAJcAAAAaAw=="), Pause("AAAAAgAAAJcAAAAZAw=="), Stop("AAAAAgAAAJcAAAAYAw=="),
    Next("AAAAAgAAAJcAAAA9Aw=="), Prev("AAAAAgAAAJcAAAA8Aw==");

    /**
     * Sent exactly as written, inside the request body.
     */
    public final String code;

    SonyKey(String code) {
        this.code = code;
    }
}

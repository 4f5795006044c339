package app.editor;

/**
 * The generator's device fields, as Device Info asks for them and StatusTickListener prints them.
 */
public class SettingsModel {
    /**
     * -1 until a device-info reply arrives; a reply without a model key gives 0.
     */
    int model = -1;
    int firmwareVersion;
    int biosVersion;
    int lastError;
    int magicNumber;
    int serial;
    int firmwareCrc;
    String wifiSsid = "";
    String wifiIp = "";
    String wifiSignal = "";
    String apSsid = "";
    String apIp = "";
    int debugError;
}

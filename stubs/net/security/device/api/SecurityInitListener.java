package net.security.device.api;

/** Stand-in for the device-security SDK's init listener. */
public interface SecurityInitListener {
    void onInitFinish(int code);
}

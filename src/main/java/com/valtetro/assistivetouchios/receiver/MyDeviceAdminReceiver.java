package com.valtetro.assistivetouchios.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin component whose force-lock policy (res/xml/device_admin.xml) lets the app lock
 * the screen; the base class answers the system's admin broadcasts.
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver {
}

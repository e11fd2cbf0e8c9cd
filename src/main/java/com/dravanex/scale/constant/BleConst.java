package com.dravanex.scale.constant;

import java.util.UUID;

/**
 * 秤的服务和特征值
 * <p>
 * The ids are not given by the scale protocol in this code. Where the Bluetooth SIG defines a
 * standard service they are the SIG ids (battery 0x180F / 0x2A19, generic access 0x1800 / device
 * name 0x2A00); the vendor services and characteristics are plain 16-bit ids expanded with the
 * Bluetooth base UUID 0000xxxx-0000-1000-8000-00805f9b34fb.
 */
public interface BleConst {
    // 主服务
    UUID UUID_IBT_SERVICES = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /**
     * The main service's characteristics take the ids just after the service id, ffe1 to ffe5.
     */
    UUID UUID_IBT_READ = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_BLE_READER = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_WRITE = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_BLE_WRITER = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_BLE_INTERNAL_MODEL = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");

    // holtek服务
    UUID UUID_IBT_SERVICES_1 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * The holtek characteristics follow the fff0 service id.
     */
    UUID UUID_IBT_READ_1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    UUID UUID_IBT_WRITE_1 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    // 阿里服务
    UUID UUID_ALI_SERVICES = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");

    // 设备名称
    UUID UUID_IBT_NAME_SERVICES = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    /**
     * The SIG device name characteristic holds the name as UTF-8 text.
     */
    UUID UUID_IBT_NAME_READ = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");

    // 电量
    UUID UUID_BATTERY_INFO_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    /**
     * The SIG battery level characteristic holds one byte, a percentage from 0 to 100.
     */
    UUID UUID_BATTERY_INFO_READER = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
}

/*
 * Plain stand-in for the smart box device (a BLE key box), which is not rebuilt here. Built on
 * Robolectric's Bluetooth shadows, with only what the app's BluetoothHelper uses: it is found by
 * a scan (advertising the service UUID the app filters on), accepts a GATT connection, offers the
 * unlock, MoKo, battery and generic access services, acknowledges writes, answers the battery
 * read, notifies after a MoKo UP or DOWN, and records what the app wrote. Test scope.
 */
package stubs.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class SmartBoxDevice {

    // The UUIDs hard-coded in BluetoothHelper (service_uuid and service_moko_uuid are the first two).
    public static final UUID UNLOCK_SERVICE = UUID.fromString("C27E3E5A-CC61-4C1B-A41A-7FCD6B538AE9");
    public static final UUID UNLOCK = UUID.fromString("23E70157-D813-4583-A481-698220450554");
    public static final UUID MOKO_SERVICE = UUID.fromString("0000FEE0-0000-1000-8000-00805f9b34fb");
    public static final UUID MOKO = UUID.fromString("0000FEE1-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    public static final UUID APPEARANCE = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final Map<String, SmartBoxDevice> BOXES = new HashMap<>();

    public final String address;
    public final String name;
    public final boolean moko;
    public final BluetoothDevice device;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final BluetoothGattCharacteristic battery;
    private final BluetoothGattCharacteristic mokoChar;
    private final List<byte[]> writes = new ArrayList<>();
    private final List<String> moves = new ArrayList<>();
    private BluetoothGatt gatt;
    private boolean notifying;
    private int opens;
    private int[] signal;

    /**
     * A box with this MAC address (upper-case hex, as BluetoothAdapter requires), advertised name
     * and kind. Create it inside the test (Robolectric resets the adapter between tests).
     */
    public SmartBoxDevice(String address, String name, boolean moko) {
        this.address = address;
        this.name = name;
        this.moko = moko;
        device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);

        BluetoothGattService access = new BluetoothGattService(GENERIC_ACCESS, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic appearance = new BluetoothGattCharacteristic(APPEARANCE,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        appearance.setValue(new byte[]{0, 0});
        access.addCharacteristic(appearance);
        services.add(access);

        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        battery = new BluetoothGattCharacteristic(BATTERY_LEVEL,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        battery.setValue(new byte[]{80});
        batteryService.addCharacteristic(battery);
        services.add(batteryService);

        if (moko) {
            BluetoothGattService service = new BluetoothGattService(MOKO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            mokoChar = new BluetoothGattCharacteristic(MOKO,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            mokoChar.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(mokoChar);
            services.add(service);
        } else {
            mokoChar = null;
            BluetoothGattService service = new BluetoothGattService(UNLOCK_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(UNLOCK,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            services.add(service);
        }

        shadowOf(device).setGattConnectionInterceptor(this::accept);
        BOXES.put(address, this);
    }

    // ------------------------------------------------------------------ static helpers for tests

    /** The box for a backend code, with the address and kind the app derives from it. */
    public static SmartBoxDevice forCode(String code) {
        boolean moko = code.startsWith("MOKO");
        return new SmartBoxDevice(addressOf(code), moko ? "MOKO" : code, moko);
    }

    /** The MAC the app derives from a code: "MOKO" + 18 chars ends in it; others end in its 12 hex digits. */
    public static String addressOf(String code) {
        if (code.startsWith("MOKO")) {
            return code.length() == 22 ? code.substring(5) : null;
        }
        if (code.length() <= 12) {
            return null;
        }
        String hex = code.substring(code.length() - 12);
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            mac.append(i == 0 ? "" : ":").append(hex, i, i + 2);
        }
        return mac.toString();
    }

    /** The box created in this test for that address, or null. */
    public static SmartBoxDevice find(String address) {
        SmartBoxDevice box = BOXES.get(address);
        return box != null && box.device == adapter().getRemoteDevice(address) ? box : null;
    }

    /** What a user does first: switch Bluetooth on and grant the location and Bluetooth permissions. */
    public static void switchOnAndGrant() {
        shadowOf(adapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    // ------------------------------------------------------------------ scan

    /**
     * Starts advertising: a scan started later finds the box (Robolectric delivers stored results
     * on startScan, through its filters), and a scan already running gets it on the next idle.
     */
    public SmartBoxDevice advertise() {
        ShadowBluetoothLeScanner scanner = shadowOf(adapter().getBluetoothLeScanner());
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60,
                SystemClock.elapsedRealtimeNanos());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(scanner.getActiveScans())) {
            if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                main.post(() -> scan.scanCallback().onScanResult(1, result));
            }
        }
        return this;
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2); out.write(0x01); out.write(0x06);
        if (moko) {
            out.write(3); out.write(0x03); out.write(0xE0); out.write(0xFE);
        } else {
            ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            uuid.putLong(UNLOCK_SERVICE.getLeastSignificantBits()).putLong(UNLOCK_SERVICE.getMostSignificantBits());
            out.write(17); out.write(0x07); out.write(uuid.array(), 0, 16);
        }
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        out.write(text.length + 1); out.write(0x09); out.write(text, 0, text.length);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ GATT

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
        }
        if (mokoChar != null) {
            shadow.allowCharacteristicNotification(mokoChar);
        }
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                main.post(() -> app.onCharacteristicRead(g, c, value, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte move = received(c.getValue());
                main.post(() -> {
                    app.onCharacteristicWrite(g, c, status);
                    if (move != 0 && notifying) {
                        main.post(() -> notifyMoved(g, app, move));
                    }
                });
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                app.onCharacteristicChanged(g, c, value);
            }
        });
        // The link comes up after connectGatt has returned, and reads and writes are answered
        // after the call has returned, as on a device.
        main.post(() -> shadow.notifyConnection(address));
    }

    /** Reads a command as the box would: unlock, signal strength, or MoKo UP (1) / DOWN (2), which it returns. */
    private byte received(byte[] bytes) {
        writes.add(bytes.clone());
        if (moko) {
            if (bytes.length == 9 && (bytes[0] & 0xFF) == 0xFF && bytes[1] == 0x55 && (bytes[7] == 1 || bytes[7] == 2)) {
                moves.add(bytes[7] == 1 ? "UP" : "DOWN");
                return bytes[7];
            }
            return 0;
        }
        int id = Integer.parseInt(address.substring(address.length() - 2), 16);
        if (bytes.length == 4 && checked(bytes, 0xA5, id)) {
            opens++;
        } else if (bytes.length == 6 && checked(bytes, 0xC3, id)) {
            signal = new int[]{bytes[4] & 0xFF, bytes[5] & 0xFF};
        }
        return 0;
    }

    /** Byte 2 is (byte 0 ^ key) + byte 1, byte 3 the last byte of the address. */
    private static boolean checked(byte[] bytes, int key, int id) {
        return (bytes[2] & 0xFF) == ((((bytes[0] & 0xFF) ^ key) + (bytes[1] & 0xFF)) & 0xFF) && (bytes[3] & 0xFF) == id;
    }

    /** The 11-byte MoKo notification; BluetoothHelper reports byte 8, here the battery level. */
    private void notifyMoved(BluetoothGatt g, BluetoothGattCallback app, byte move) {
        if (!shadowOf(g).isConnected()) {
            return;
        }
        byte[] value = {(byte) 0xFF, 0x55, 0x08, 0x01, 0x06, 0x00, 0x02, move, battery.getValue()[0], 0x00, 0x00};
        mokoChar.setValue(value);
        app.onCharacteristicChanged(g, mokoChar, value);
    }

    // ------------------------------------------------------------------ what a test sets and reads

    public SmartBoxDevice setBattery(int level) {
        battery.setValue(new byte[]{(byte) level});
        return this;
    }

    /** The box drops the link (out of range, power loss). */
    public void dropLink() {
        if (gatt != null && shadowOf(gatt).isConnected()) {
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    /** Every characteristic write the app made to this box, in order. */
    public List<byte[]> writes() {
        return writes;
    }

    public byte[] lastWrite() {
        return writes.isEmpty() ? null : writes.get(writes.size() - 1);
    }

    /** Valid unlock commands for this box (checksum and address byte right). */
    public int opens() {
        return opens;
    }

    /** MoKo commands received, "UP" or "DOWN". */
    public List<String> moves() {
        return moves;
    }

    /** The last valid signal-strength setting {strength, format}, or null. */
    public int[] signal() {
        return signal;
    }

    /** Whether the app enabled MoKo notifications (wrote the CCCD). */
    public boolean isNotifying() {
        return notifying;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }
}

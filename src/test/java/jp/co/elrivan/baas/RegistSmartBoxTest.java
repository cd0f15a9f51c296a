/*
 * Drives the admin's box-registration flow under Robolectric, against fake BLE devices and a stub
 * backend. Each test advertises devices, signs in as the admin and opens a box's details. It then
 * taps through the scan list, the test open and the register confirmation. It asserts both the
 * screen text and the code the backend now stores for the box. The code helper reads backend state
 * while holding its monitor, so a read cannot interleave with the backend's own updates to that
 * state.
 */
package jp.co.elrivan.baas;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import stubs.ble.SmartBoxDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering or changing a box's code by BLE scan: SMART_BOX_INFO → REGIST_SMART_BOX. */
@Config(qualifiers = "h1600dp") // tall enough for a space's box rows to be laid out
public class RegistSmartBoxTest extends AppTestBase {

    @Test
    public void adminRegistersAScannedBoxForABoxWithoutCode() {
        // Box 3 has no code yet, which is why its details offer the register button. A device
        // advertising this code is what the scan should list.
        SmartBoxDevice box = SmartBoxDevice.forCode("SMBX00078000A103").advertise();
        openDetails(3);
        tap(R.id.regist_smart_box_button);
        waitForText("SMBX00078000A103");

        tapText("SMBX00078000A103");
        // The open button is not enabled at the moment the row is tapped, so the test polls until
        // it is before tapping it.
        waitFor(() -> find(R.id.open_button).isEnabled());
        tap(R.id.open_button);
        waitForText(string(R.string.open_success_text));
        // opens() counts the open commands the fake device received. Exactly one shows that the
        // test open reached the device.
        assertEquals(1, box.opens());

        tap(R.id.regist_button);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitForText(string(R.string.registed_device_content));
        // The code reaches the backend only after the confirmation dialog's positive button.
        assertEquals("SMBX00078000A103", code(3));

        // Dismissing the success dialog switches the details to the registered layout: the change
        // button appears and both register buttons are removed.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> find(R.id.change_smart_box) != null);
        assertNull(find(R.id.regist_button));
        assertNull(find(R.id.regist_smart_box_button));
    }

    @Test
    public void adminChangesABoxToAScannedMokoBox() {
        // A device outside the SMBX naming is advertised by address and name. As the assertion
        // below shows, its stored code is the name and the address joined by an underscore.
        new SmartBoxDevice("AA:BB:CC:DD:EE:0F", "MOKO", true).advertise();
        openDetails(2);
        waitFor(() -> find(R.id.change_smart_box) != null);
        tap(R.id.change_smart_box);
        waitForText(" | MOKO | ");

        tapText("MOKO");
        tap(R.id.regist_button);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitForText(string(R.string.registed_device_content));
        assertEquals("MOKO_AA:BB:CC:DD:EE:0F", code(2));
    }

    @Test
    public void aCodeTheBackendHoldsIsRefusedWithItsMessage() {
        // The backend already holds this code, so both the open and the registration of it must be
        // refused.
        SmartBoxDevice taken = SmartBoxDevice.forCode("SMBX00078000A101").advertise();
        openDetails(3);
        tap(R.id.regist_smart_box_button);
        waitForText("SMBX00078000A101");

        tapText("SMBX00078000A101");
        waitFor(() -> find(R.id.open_button).isEnabled());
        tap(R.id.open_button);
        waitForText("このスマートボックスは既に登録されています");
        // The refused open sent no command to the device.
        assertEquals(0, taken.opens());
        // Waiting for the first refusal to leave the screen makes the later waitForText see the
        // second refusal, not this one.
        waitFor(() -> !screen().contains("このスマートボックスは既に登録されています"));

        tap(R.id.regist_button);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitForText("このスマートボックスは既に登録されています");
        // After the refused registration, box 3 still has no code, whether the key is absent or
        // null.
        assertNull(code(3));

        // a box found after the row tap still reaches the list
        SmartBoxDevice.forCode("SMBX00078000A1F0").advertise();
        // This device starts advertising after the row was tapped, so scanning is still feeding
        // the list.
        waitForText("SMBX00078000A1F0");
    }

    @Test
    public void noDeviceFoundShowsTheEmptyRowAndNothingToRegister() {
        openDetails(3);
        tap(R.id.regist_smart_box_button);
        waitForText(string(R.string.nil_bluetooth_device));
        // With no device to select, neither register nor open can be used.
        assertFalse(find(R.id.regist_button).isEnabled());
        assertFalse(find(R.id.open_button).isEnabled());
    }

    /** Signs in as the admin and opens the details of a box of space 1 of owner 1. */
    private void openDetails(int box) {
        // Switches on the fake Bluetooth and grants its permission before the app starts, so the
        // scan can run.
        SmartBoxDevice.switchOnAndGrant();
        openBox("admin01", "adminpass1", box);
    }

    private String code(int boxId) {
        synchronized (backend.state()) {
            JsonElement c = BackendServer.State.find(backend.state().smartboxes, boxId).get("code");
            // A missing key and a JSON null both give null, so a deleted code and a never-set code
            // read the same.
            return c == null || c.isJsonNull() ? null : c.getAsString();
        }
    }
}

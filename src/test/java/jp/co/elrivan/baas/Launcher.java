package jp.co.elrivan.baas;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import org.junit.Test;

import stubs.ble.SmartBoxDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the normal test run): starts the backend stand-in and a
 * box stand-in for every smart box whose code gives an address (so the box of a one-time link is
 * there), switches Bluetooth on and grants its permissions as the user would, builds MainActivity
 * with the launcher intent, or with the VIEW intent of -Dlink, lets the main looper run, and
 * prints what the screen shows.
 */
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        SmartBoxDevice.switchOnAndGrant();
        for (JsonObject box : backend.state().smartboxes) {
            String code = box.get("code").isJsonNull() ? null : box.get("code").getAsString();
            if (code != null && SmartBoxDevice.addressOf(code) != null) SmartBoxDevice.forCode(code);
        }
        String link = System.getProperty("link");
        launch(link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Three seconds of app time, in real time, for the splash timer, the requests and a BLE link.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        System.out.println("screen: " + current().getClass().getSimpleName());
        System.out.println(screen());
    }
}

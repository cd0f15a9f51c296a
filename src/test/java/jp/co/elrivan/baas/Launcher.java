package jp.co.elrivan.baas;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

/**
 * The README's start command (not part of the normal test run): starts the backend stand-in,
 * builds MainActivity with the launcher intent, or with the VIEW intent of -Dlink, lets the main
 * looper run, and prints what the screen shows.
 */
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        String link = System.getProperty("link");
        launch(link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        for (int i = 0; i < 60; i++) waitFor(() -> true);
        System.out.println("screen: " + current().getClass().getSimpleName());
        System.out.println(screen());
    }
}

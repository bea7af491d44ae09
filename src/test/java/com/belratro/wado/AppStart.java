package com.belratro.wado;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import device.FixedGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the app through its launcher intent, with the backend
 * stand-in on 127.0.0.1, then plays the steps of the file named by -Dwado.steps, printing the
 * screen after each and, with -Dwado.png=DIR, saving it as DIR/step-N.png.
 *
 * Steps, one a line ("#" starts a comment):
 *   ad CITY COVER-URL LINK    store a landing ad for CITY in the backend (before the app starts)
 *   city NAME                 the last city the device stored (before the app starts)
 *   tap ID-NAME-OR-TEXT       tap a view
 *   type ID-NAME TEXT...      type text into a field
 *   back                      press back
 *   wait MS                   let MS milliseconds pass
 *   location LAT LON CITY     the device's location becomes this place
 *   allow | deny              answer the permission request on screen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Thrown in place of the app ending the process.
     */
    static final class Ended extends SecurityException {
    }

    private Host host;

    private int shot;

    private final java.util.Map<String, Long> chatPeers = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        host = new Host();
        String file = System.getProperty("wado.steps");
        List<String> steps = file == null || file.isEmpty() ? Collections.emptyList()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Ended();
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            boolean started = false;
            for (String line : steps) {
                String step = line.trim();
                if (step.isEmpty() || step.startsWith("#")) {
                    continue;
                }
                String[] words = step.split("\\s+", 3);
                if (!started && !words[0].equals("ad") && !words[0].equals("city")) {
                    start();
                    started = true;
                }
                System.out.println("> " + step);
                if (!play(words)) {
                    System.out.println("(the app ended)");
                    return;
                }
                show();
            }
            if (!started) {
                start();
            }
        } finally {
            System.setSecurityManager(null);
        }
    }

    private void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("> start");
        host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show();
    }

    /**
     * Plays one step; false once the app has ended.
     */
    private boolean play(String[] words) {
        Application app = RuntimeEnvironment.getApplication();
        Activity top = host.top();
        try {
            switch (words[0]) {
                case "ad":
                    String[] ad = (words[1] + " " + words[2]).split("\\s+");
                    host.backend.putLandingAd(ad[0], ad[1], ad[2]);
                    break;
                case "city":
                    WadoSharePreferencesHelper.getInstance(app).setLastLocationCity(words[1]);
                    break;
                case "tap":
                    host.tap(words.length > 2 ? words[1] + " " + words[2] : words[1]);
                    break;
                case "type":
                    host.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    top.onBackPressed();
                    host.settle();
                    break;
                case "wait":
                    host.waitFor(Long.parseLong(words[1]));
                    break;
                case "location":
                    String[] place = (words[1] + " " + words[2]).split("\\s+", 3);
                    FixedGeocoder.setPlace(place[2], place[2]);
                    Location fix = new Location(LocationManager.GPS_PROVIDER);
                    fix.setLatitude(Double.parseDouble(place[0]));
                    fix.setLongitude(Double.parseDouble(place[1]));
                    shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
                    host.settle();
                    break;
                case "chat":
                    // A user of this name, made on first use, writes to the signed-in user.
                    Long peer = chatPeers.get(words[1]);
                    if (peer == null) {
                        peer = host.backend.createAccount(String.format("1370000%04d", chatPeers.size()), "secret1", words[1]);
                        chatPeers.put(words[1], peer);
                    }
                    if (!host.backend.sendChatMessage(peer, com.belratro.wado.AccountManager.getInstance().getUserInfoId(),
                            words.length > 2 ? words[2] : "")) {
                        System.out.println("(not signed in to chat)");
                    }
                    host.settle();
                    break;
                case "allow":
                case "deny":
                    ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, words[0].equals("allow") ? 0 : -1);
                    if (words[0].equals("allow")) {
                        shadowOf(app).grantPermissions(request.requestedPermissions);
                    }
                    top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    host.settle();
                    break;
                default:
                    System.out.println("(unknown step)");
            }
        } catch (Ended ended) {
            return false;
        }
        return host.top() != null;
    }

    private void show() {
        System.out.print(Host.screen());
        String dir = System.getProperty("wado.png");
        if (dir == null || dir.isEmpty() || Host.windows().isEmpty()) {
            return;
        }
        View root = Host.windows().get(0).getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : Host.windows()) {
            window.draw(canvas);
        }
        File out = new File(dir, "step-" + (shot++) + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            System.out.println("(could not save " + out + ": " + e + ")");
        }
    }
}

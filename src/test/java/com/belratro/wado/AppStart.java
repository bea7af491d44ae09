package com.belratro.wado;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;

import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import device.FixedGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the app through its launcher intent, with the backend
 * stand-in on 127.0.0.1, then plays the steps of the file named by -Dwado.steps, printing the
 * screen after each and, with -Dwado.png=DIR, saving it as DIR/step-N.png.
 *
 * Steps, one a line ("#" starts a comment):
 *   ad CITY COVER-URL LINK    store a landing ad for CITY in the backend (before the app starts)
 *   city NAME                 the last city the device stored (before the app starts)
 *   tap ID-NAME-OR-TEXT       tap a view (an icon without an id or a cell's image by its drawable,
 *                             @NAME, as the screen shows it); tap, hold and type take only a view
 *                             that a finger reaches (its centre inside the window), the first listed
 *   hold ID-NAME-OR-TEXT MS   a finger presses the view for MS milliseconds, then lifts
 *   drag ID-NAME-OR-TEXT DX DY  a finger drags on the view by DX, DY pixels (found as scroll finds it)
 *   scroll ID-NAME-OR-TEXT    scroll a view into sight (one partly in sight first, else out of sight)
 *   type ID-NAME TEXT...      type text into a field
 *   back                      press back on the top window: a dialog or popup window closes
 *   launch                    tap the app's launcher icon (after back closed the last screen)
 *   wait MS                   let MS milliseconds pass (device and wall clock)
 *   location LAT LON CITY     the device's location becomes this place
 *   allow | deny              answer the permission request on screen
 *   chat NAME TEXT            user NAME sends TEXT in chat to the signed-in user
 *   code ID-NAME PHONE        type into the field the code the backend last sent to PHONE
 *   pick                      answer the picker or camera the app opened with a generated picture
 *   photo FOLDER              a generated picture in the device's album under FOLDER
 *   contact NAME PHONE        a contact in the device's phone book (PHONE is the last word)
 *   topic NAME TEXT           user NAME posts TEXT with a generated picture ("#TITLE MORE": MORE under tag TITLE)
 *   follow NAME | like NAME   user NAME follows the signed-in user | likes their latest topic
 *   reply NAME TEXT           user NAME replies TEXT to the signed-in user's latest topic
 *   account PLATFORM NAME     the app of PLATFORM (QQ, SinaWeibo, Wechat) on the phone is signed in as NAME
 *   event TITLE               a running special event
 *   banner TITLE LINK         a Discover banner for the device's city, linking to LINK
 *   notice TEXT               a system notice to the signed-in user ("TEXT" PAGE VALUE: one that
 *                             opens PAGE with VALUE from the notices list, e.g. recommend_friends)
 *   link URI                  the phone opens URI: the app starts with that VIEW intent (in place of
 *                             the launcher when it is the first step)
 *   notification N            tap the Nth (1 first) notification shown, in the order posted
 *   vip                       the staff approve the signed-in user's VIP application
 *   tag TITLE                 the staff add a plain topic tag
 *   choose NAME               the staff feature user NAME's latest topic
 *   verified                  the reviewers pass the signed-in user's video verification
 *   ban REASON                the signed-in user may not post, for a day
 *   uploads fail | work       the server refuses picture uploads | takes them again
 *   sends fail | work         the chat server refuses each message sent | takes them again
 *   page FUNCTION ARGS        the web page on screen calls FUNCTION of its WebView's JavaScript
 *                             interface with ARGS (words; a "quoted" one may hold spaces)
 * A user a step names is made on first use, with the phone 13700000000, 13700000001, ... in turn.
 * The run goes on after the last screen closes, as the process stays on a phone; only the app
 * ending its process ends it.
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

    /**
     * The steps played so far: step N's screen is saved as step-N.png (the start's as step-0.png),
     * also when a step before it showed no screen.
     */
    private int shot;

    /**
     * The toasts shown so far; a step that shows one prints the latest.
     */
    private int toasts;

    private int pictures;

    /**
     * The media players the app made, to print the sounds playing.
     */
    private final List<org.robolectric.shadows.ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * The users the steps made, by name.
     */
    private final Map<String, Long> users = new HashMap<>();

    @Test
    public void run() throws Exception {
        host = new Host();
        // The phone plays any sound file: an AMR one lasts 20 ms a frame, another a second.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(
                millis(org.robolectric.util.ReflectionHelpers.getField(source, "dataSource")), 0));
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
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
                    // A link as the first step starts the app in place of the launcher.
                    if (words[0].equals("link")) {
                        System.out.println("> start");
                    } else {
                        start();
                    }
                    started = true;
                }
                System.out.println("> " + step);
                if (!play(words)) {
                    System.out.println("(the app ended)");
                    return;
                }
                show(++shot);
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
        Device.register();
        // The phone's cameras: one at the back, one at the front.
        for (int facing : new int[]{android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK, android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
            camera.facing = facing;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, camera);
        }
        host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(0);
    }

    /**
     * Plays one step; false once the app has ended its process.
     */
    private boolean play(String[] words) throws Exception {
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
                    host.tap(named(words.length > 2 ? words[1] + " " + words[2] : words[1], true));
                    break;
                case "hold":
                    String[] held = lastApart(words);
                    host.hold(named(held[0], true), Long.parseLong(held[1]));
                    break;
                case "drag":
                    String[] by = (words[1] + " " + words[2]).split("\\s+");
                    String dragKey = String.join(" ", java.util.Arrays.copyOf(by, by.length - 2));
                    View dragged = named(dragKey, false);
                    View pull = dragged;
                    while (pull != null && !(pull instanceof android.support.v4.widget.SwipeRefreshLayout)) {
                        pull = pull.getParent() instanceof View ? (View) pull.getParent() : null;
                    }
                    boolean wasRefreshing = pull != null && ((android.support.v4.widget.SwipeRefreshLayout) pull).isRefreshing();
                    host.drag(dragged, Float.parseFloat(by[by.length - 2]), Float.parseFloat(by[by.length - 1]));
                    if (pull != null && !wasRefreshing && ((android.support.v4.widget.SwipeRefreshLayout) pull).isRefreshing()) {
                        // The pull's spinner ends its move on a drawn frame, which starts the refresh.
                        host.spinnerSettled((android.view.ViewGroup) pull);
                    }
                    break;
                case "scroll":
                    // As a person scrolls a view into sight before tapping it.
                    String key = words.length > 2 ? words[1] + " " + words[2] : words[1];
                    View shown = named(key, false);
                    shown.requestRectangleOnScreen(new android.graphics.Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
                    host.settle();
                    break;
                case "type":
                    View field = named(words[1], true);
                    if (!(field instanceof android.widget.EditText)) {
                        throw new AssertionError("no text field named " + words[1] + "\n" + Host.screen());
                    }
                    ((android.widget.EditText) field).setText(words.length > 2 ? words[2] : "");
                    host.settle();
                    break;
                case "back":
                    // The key goes to the top window that takes keys: a dialog or a focusable popup
                    // window closes, an activity hears onBackPressed (or its own key handling).
                    List<View> windows = Host.windows();
                    for (int i = windows.size() - 1; i >= 0; i--) {
                        View window = windows.get(i);
                        if (!(window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)
                                || (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags
                                & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                            break;
                        }
                    }
                    host.settle();
                    break;
                case "launch":
                    // The launcher's icon: it starts the app, or brings its screens to the front.
                    if (top == null) {
                        host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                    }
                    break;
                case "wait":
                    // The wall clock moves too: the app's tap guard reads it.
                    long until = System.currentTimeMillis() + Long.parseLong(words[1]);
                    host.waitFor(Long.parseLong(words[1]));
                    Thread.sleep(Math.max(until - System.currentTimeMillis(), 0));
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
                    if (!host.backend.sendChatMessage(user(words[1]), me(), words.length > 2 ? words[2] : "")) {
                        System.out.println("(not signed in to chat)");
                    }
                    host.settle();
                    break;
                case "code":
                    // As a person reads it off the SMS, once it has come.
                    host.until(() -> host.backend.codeFor(words[2]) != null);
                    host.type(words[1], host.backend.codeFor(words[2]));
                    break;
                case "pick":
                    pick(top);
                    break;
                case "photo":
                    File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            words[1] + "/photo-" + pictures + ".jpg");
                    photo.getParentFile().mkdirs();
                    Files.write(photo.toPath(), picture());
                    Device.add(MediaStore.AUTHORITY, "_data", photo.getPath(), "bucket_display_name", words[1],
                            "_size", photo.length(), "date_modified", photo.lastModified() / 1000, "mime_type", "image/jpeg");
                    break;
                case "contact":
                    String[] contact = lastApart(words);
                    Device.add(ContactsContract.AUTHORITY, "display_name", contact[0], "data1", contact[1]);
                    break;
                case "topic":
                    // "#TITLE TEXT" files the topic under the tag TITLE.
                    String[] tagged = words.length > 2 && words[2].startsWith("#") ? words[2].substring(1).split("\\s+", 2)
                            : new String[]{"", words.length > 2 ? words[2] : ""};
                    host.backend.publishBiu(user(words[1]), tagged.length > 1 ? tagged[1] : "",
                            host.backend.putImage(picture(), "image/jpeg"), tagged[0]);
                    break;
                case "choose":
                    List<Long> theirs = host.backend.biusOf(user(words[1]));
                    if (theirs.isEmpty()) {
                        System.out.println("(" + words[1] + " has no topic)");
                    } else {
                        host.backend.choose(theirs.get(0));
                    }
                    break;
                case "tag":
                    host.backend.addCategory(words.length > 2 ? words[1] + " " + words[2] : words[1]);
                    break;
                case "verified":
                    host.backend.passVideoVerification(me());
                    break;
                case "ban":
                    // For a day, on the app's clock.
                    host.backend.banFromPosting(me(), words.length > 2 ? words[1] + " " + words[2] : words.length > 1 ? words[1] : "",
                            String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000));
                    break;
                case "uploads":
                    host.backend.failUploads(words[1].equals("fail"));
                    break;
                case "sends":
                    com.easemob.chat.EMChatManager.getInstance().failSends(words[1].equals("fail"));
                    break;
                case "page":
                    page(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "follow":
                    host.backend.follow(user(words[1]), me());
                    host.settle();
                    break;
                case "like":
                case "reply":
                    List<Long> mine = host.backend.biusOf(me());
                    if (mine.isEmpty()) {
                        System.out.println("(the signed-in user has no topic)");
                    } else if (words[0].equals("like")) {
                        host.backend.approveBiu(mine.get(0), user(words[1]));
                    } else {
                        host.backend.replyTo(mine.get(0), user(words[1]), 0, words.length > 2 ? words[2] : "");
                    }
                    host.settle();
                    break;
                case "event":
                    String title = words.length > 2 ? words[1] + " " + words[2] : words[1];
                    host.backend.addEvent(title, host.backend.putImage(picture(), "image/jpeg"), "<p>" + title + "</p>", 1, true);
                    break;
                case "banner":
                    String[] banner = lastApart(words);
                    host.backend.addBanner(AccountManager.formatCity(app.getString(com.wadoufdg.rthtjhc.R.string.unknown_city)),
                            banner[0], host.backend.putImage(picture(), "image/jpeg"), banner[1]);
                    break;
                case "account":
                    // The platform's app on the phone is signed in as NAME, who is a man in Hangzhou.
                    String[] account = lastApart(words);
                    cn.sharesdk.framework.ShareSDK.signIn(account[0], new cn.sharesdk.framework.PlatformDb(
                            account[0] + "-" + account[1], account[1], "m", host.backend.putImage(picture(), "image/jpeg"), "t"),
                            Collections.<String, Object>singletonMap("city", "Hangzhou"));
                    break;
                case "notice":
                    // "TEXT" PAGE VALUE: a tap on the notice opens PAGE (with VALUE).
                    String notice = words.length > 2 ? words[1] + " " + words[2] : words[1];
                    java.util.regex.Matcher paged = java.util.regex.Pattern.compile("\"([^\"]*)\"\\s*(\\S*)\\s*(.*)").matcher(notice);
                    if (paged.matches()) {
                        host.backend.addNotice(me(), "", paged.group(1), paged.group(2), paged.group(3));
                    } else {
                        host.backend.addNotice(me(), "", notice, "", "");
                    }
                    host.settle();
                    break;
                case "link":
                    // The phone hands the link to the activity whose intent filter takes it.
                    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])).setPackage(app.getPackageName());
                    android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
                    if (target == null) {
                        System.out.println("(no activity takes this link)");
                    } else {
                        host.launch(view.setClassName(app, target.activityInfo.name));
                    }
                    break;
                case "notification":
                    host.tapNotification(Integer.parseInt(words[1]));
                    break;
                case "vip":
                    host.backend.decideVip(me(), true);
                    break;
                case "allow":
                case "deny":
                    if (!host.answerPermissions(words[0].equals("allow"))) {
                        System.out.println("(no permission request on screen)");
                    }
                    break;
                default:
                    System.out.println("(unknown step)");
            }
        } catch (Ended ended) {
            return false;
        }
        return true;
    }

    /**
     * The shown view with this id name, text or icon name: when reachable, one that a finger
     * reaches; else one of which a part is in sight, or failing that one out of sight.
     */
    private static View named(String key, boolean reachable) {
        View view = Host.find(key, reachable ? Host::reaches : Host::inSight);
        view = view == null && !reachable ? Host.find(key) : view;
        if (view == null) {
            throw new AssertionError("nothing " + (reachable ? "a finger reaches" : "shown") + " named " + key + "\n" + Host.screen());
        }
        return view;
    }

    /**
     * How long the sound in the file at path lasts: AMR-NB frames (a header byte giving the
     * frame's type, then its bytes) of 20 ms each, or a second for another file.
     */
    private static int millis(String path) {
        byte[] sound;
        try {
            sound = Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            return 1000;
        }
        if (!new String(sound, 0, Math.min(sound.length, 6), StandardCharsets.US_ASCII).equals("#!AMR\n")) {
            return 1000;
        }
        int[] sizes = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        int ms = 0;
        for (int at = 6; at < sound.length; at += 1 + sizes[(sound[at] >> 3) & 15]) {
            ms += 20;
        }
        return ms;
    }

    /**
     * The web page on screen calls function of the interface the app gave its WebView with args
     * (words; a "quoted" one may hold spaces), on a thread of its own as a script's call comes:
     * Robolectric's WebView runs no script.
     */
    private void page(String function, String args) throws Exception {
        List<String> words = new ArrayList<>();
        java.util.regex.Matcher arg = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(args);
        while (arg.find()) {
            words.add(arg.group(1) != null ? arg.group(1) : arg.group(2));
        }
        List<View> views = new ArrayList<>(Host.windows());
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof android.view.ViewGroup && views.get(i).isShown()) {
                android.view.ViewGroup group = (android.view.ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
            if (!(views.get(i) instanceof android.webkit.WebView) || !views.get(i).isShown()) {
                continue;
            }
            Map<String, Object> bridges = org.robolectric.util.ReflectionHelpers.getField(shadowOf((android.webkit.WebView) views.get(i)), "javascriptInterfaces");
            for (Object bridge : bridges.values()) {
                for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
                    if (!method.getName().equals(function) || !method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                        continue;
                    }
                    Object[] call = new Object[method.getParameterCount()];
                    for (int k = 0; k < call.length; k++) {
                        // A varargs method takes the words left over as its last.
                        call[k] = method.isVarArgs() && k == call.length - 1
                                ? words.subList(Math.min(k, words.size()), words.size()).toArray(new String[0])
                                : k < words.size() ? words.get(k) : null;
                    }
                    Object[] answer = new Object[1];
                    Thread script = new Thread(() -> {
                        try {
                            answer[0] = method.invoke(bridge, call);
                        } catch (ReflectiveOperationException | RuntimeException e) {
                            answer[0] = e;
                        }
                    }, "JavaBridge");
                    script.start();
                    script.join();
                    System.out.println("(the page got " + answer[0] + ")");
                    host.settle();
                    return;
                }
            }
        }
        System.out.println("(no page on screen offers " + function + ")");
    }

    /**
     * A step's words after the first, as the last word apart from the ones before it.
     */
    private static String[] lastApart(String[] words) {
        String rest = words[1] + " " + words[2];
        return new String[]{rest.substring(0, rest.lastIndexOf(' ')), rest.substring(rest.lastIndexOf(' ') + 1)};
    }

    private long me() {
        return AccountManager.getInstance().getUserInfoId();
    }

    /**
     * The user called name, made on first use.
     */
    private long user(String name) {
        return users.computeIfAbsent(name, key -> host.backend.createAccount(
                String.format("1370000%04d", users.size()), "secret1", key));
    }

    /**
     * A generated picture (JPEG), of another colour each time.
     */
    private byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{pictures++ * 67 % 360, 0.6f, 0.9f}));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Answers the outside app that the app opened last for a picture, as a person picks one: the
     * camera writes it where EXTRA_OUTPUT says, the album hands back its address.
     */
    private void pick(Activity top) throws IOException {
        Intent asked;
        do {
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next == null) {
                System.out.println("(no picture asked for)");
                return;
            }
            asked = next.intent;
        } while (asked.getComponent() != null || "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction()));
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = output != null ? new File(output.getPath()) : new File(top.getCacheDir(), "picked-" + pictures + ".jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), picture());
        shadowOf(top).receiveResult(asked, Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(file)));
        host.settle();
    }

    /**
     * The device's media store and phone book, as the photo and contact steps fill them.
     */
    public static class Device extends DeviceProvider {

        static final Map<String, List<Map<String, Object>>> ROWS = new HashMap<>();

        static void register() {
            for (String authority : new String[]{MediaStore.AUTHORITY, ContactsContract.AUTHORITY}) {
                ROWS.put(authority, new ArrayList<>());
                Robolectric.buildContentProvider(Device.class).create(authority);
            }
        }

        /**
         * Adds a row (column, value, column, value...) to the provider of authority, newest first.
         */
        static void add(String authority, Object... row) {
            Map<String, Object> values = new HashMap<>();
            for (int i = 0; i < row.length; i += 2) {
                values.put((String) row[i], row[i + 1]);
            }
            ROWS.get(authority).add(0, values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : ROWS.get(uri.getAuthority())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * The media scanner, which the platform asks about a file handed to another app: it
         * leaves the file as it is.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    private void show(int step) {
        if (Host.windows().isEmpty()) {
            System.out.println("(no screen)");
        }
        System.out.print(Host.screen());
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            System.out.println("== toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
        }
        for (org.robolectric.shadows.ShadowMediaPlayer player : players) {
            if (player.getState() == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED) {
                System.out.println("== sound playing \"" + new File(org.robolectric.util.ReflectionHelpers.<String>getField(player.getDataSource(), "dataSource")).getName() + "\"");
            }
        }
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
        File out = new File(dir, "step-" + step + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            System.out.println("(could not save " + out + ": " + e + ")");
        }
    }
}

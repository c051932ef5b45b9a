/*
 * Robolectric tests that drive the video screens against a real HTTP server, started as a separate
 * Java process over a temporary folder holding two small files. Each test starts from the launcher
 * through TextJobsTest's helpers. It then waits in short sleeps while idling the main looper,
 * because ApiClient posts Retrofit callbacks there. Storage permissions are granted or refused
 * through Robolectric. Results are checked on the files saved under external storage, the shared
 * preferences, the VideoView's URI, the dialogs and toasts shown, and the share intents. Helpers
 * also supply addresses that refuse or drop connections.
 */
package com.video.videostatus2018.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.video.videostatus2018.Dialogbox.CustomDialogClass;
import com.video.videostatus2018.Model.model;
import com.video.videostatus2018.R;
import com.video.videostatus2018.Rest.ApiClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The video jobs (2 to 8) against the server stand-in of stubs/server, started as the README says. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * The two storage permissions the screens ask for, with result arrays of matching length for
     * granting or refusing both.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    static Process server;
    static File category;
    /**
     * Distinct contents for a.mp4 and b.mp4, five numbered bytes and 20000 zero bytes, so a saved
     * file shows which video it came from.
     */
    static byte[] first = {1, 2, 3, 4, 5};
    static byte[] second = new byte[20000];

    @BeforeClass
    public static void startServer() throws Exception {
        // The server serves this root. Renaming the category folder away makes that category
        // vanish from the server.
        File root = Files.createTempDirectory("videos").toFile();
        category = new File(root, "Gandhijayanti");
        category.mkdir();
        Files.write(new File(category, "a.mp4").toPath(), first);
        Files.write(new File(category, "b.mp4").toPath(), second);
        // Runs the server's source file with this same JVM, passing port 0 and the root; the first
        // line it prints is read as the port it bound.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/VideoServer.java", "0",
                root.getPath()).redirectErrorStream(true).start();
        String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // Set before any request builds ApiClient's cached Retrofit, which keeps its base address
        // once made.
        ApiClient.BASE_URL = "http://localhost:" + port + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void newProcess() {
        // Without this reset the static list would keep rows from the previous test.
        ListofVideoActivity.al_cat_list = new ArrayList<>();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round idles the main looper so
        // callbacks posted there by ApiClient's executor can run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never came true in time.
        assertTrue(done.getAsBoolean());
    }

    static void grantStorage() {
        // Makes checkSelfPermission report the storage permissions as granted for the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    static ListofVideoActivity videoList() {
        MainActivity main = TextJobsTest.launch();
        main.findViewById(R.id.btn_video).performClick();
        return TextJobsTest.follow(main, ListofVideoActivity.class);
    }

    static ListofVideoActivity loadedList() throws InterruptedException {
        final ListofVideoActivity list = videoList();
        // The loader view goes GONE once the fetch has ended; the extra idle lets the list lay out
        // its rows.
        waitFor(() -> list.findViewById(R.id.rl_load).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static void tapRow(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_cat_list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the click's effects, such as a started activity or a rebind, settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PlayVdoActivity player(int position) throws InterruptedException {
        ListofVideoActivity list = loadedList();
        tapRow(list, position);
        return TextJobsTest.follow(list, PlayVdoActivity.class);
    }

    static File saved(String title) {
        // For example, title "Video Status 2" maps to Video Status/Video Status 2.mp4 under
        // external storage.
        return new File(Environment.getExternalStorageDirectory(), "Video Status/" + title + ".mp4");
    }

    static ShadowVideoView video(Activity activity) {
        // The player view's first child is the VideoView; its shadow records the URI it was given
        // and its play state.
        return shadowOf((VideoView) ((ViewGroup) activity.findViewById(R.id.bvp)).getChildAt(0));
    }

    static void waitForPlaying(final Activity activity, String title) throws InterruptedException {
        final String uri = Uri.fromFile(saved(title)).toString();
        // Done once the VideoView has been given the saved file's URI.
        waitFor(() -> uri.equals(video(activity).getVideoURIString()));
    }

    static boolean shows(View view, String text) {
        // contentEquals compares the shown CharSequence with the text, styled or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over the children. The instanceof test in the condition ends the loop at
        // once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** An address on this machine where nothing listens. */
    static String nothingListening() throws IOException {
        // Binding port 0 picks a free port, and closing it right away leaves nothing there, so
        // connections are refused unless something else takes the port meanwhile.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    /** A video address whose server sends the first kilobyte and then drops the connection. */
    static String droppingVideo() throws IOException {
        final ServerSocket socket = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket s = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Skips the request line and headers up to the blank line that ends them.
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    // Declares chunked transfer and a first chunk of 400 hex, that is 1024 bytes.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n".getBytes());
                    // Sends those 1024 bytes, then leaves the try and closes the socket without
                    // the final zero-length chunk, so the client sees the body end early.
                    s.getOutputStream().write(new byte[0x400]);
                } catch (IOException e) {
                    // Stops the thread once accepting or writing fails.
                    return;
                }
            }
        });
        // A daemon thread does not keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        return "http://localhost:" + socket.getLocalPort() + "/c.mp4";
    }

    static String rowTitle(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_cat_list);
        // The row view itself is read as the TextView holding the title.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void videoListFetchesShowsAndSavesTheRows() throws Exception {
        ListofVideoActivity list = loadedList();
        // Both files in the category become rows, titled by number rather than by file name.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_cat_list)).getAdapter().getItemCount());
        assertEquals("Video Status 1", rowTitle(list, 0));
        assertEquals("Video Status 2", rowTitle(list, 1));
        // The fetched list is also stored as JSON under key list in MyPref; entry 1 is b.mp4 with
        // its server path.
        model[] stored = new Gson().fromJson(list.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("list", ""), model[].class);
        assertEquals(2, stored.length);
        assertEquals("b.mp4", stored[1].getImage_name());
        assertTrue(stored[1].getUrl().endsWith("/videos/Gandhijayanti/b.mp4"));
    }

    @Test
    public void videoListWithNoSuchCategoryOrNoServerHidesTheLoaderAndStaysEmpty() throws Exception {
        // With the folder renamed, the server has no such category; the list must still hide its
        // loader and stay empty.
        File away = new File(category.getParentFile(), "away");
        assertTrue(category.renameTo(away));
        try {
            loadedList();
            assertEquals(0, ListofVideoActivity.al_cat_list.size());
        } finally {
            // Restored in finally so later tests find the category again.
            away.renameTo(category);
        }
        String server = ApiClient.BASE_URL;
        // ApiClient caches its Retrofit in a private static field; clearing it by reflection makes
        // the next call build one on the new address.
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        ApiClient.BASE_URL = nothingListening();
        client.set(null, null);
        try {
            loadedList();
            assertEquals(0, ListofVideoActivity.al_cat_list.size());
            // shownToastCount counts every toast in this test, so the missing category above
            // showed none and the refused connection showed one.
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            ApiClient.BASE_URL = server;
            // Cleared again so the next call rebuilds against the restored server address.
            client.set(null, null);
        }
    }

    @Test
    public void savedListComesBackWithoutTheServer() throws Exception {
        model item = new model();
        item.setTitle("Saved 1");
        item.setUrl(ApiClient.BASE_URL + "videos/Gandhijayanti/a.mp4");
        // commit writes synchronously, so the list is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("list", new Gson().toJson(Collections.singletonList(item))).commit();
        ListofVideoActivity list = videoList();
        // With a stored list, the loader is already hidden right after start.
        assertEquals(View.GONE, list.findViewById(R.id.rl_load).getVisibility());
        // The pause and idle give any late callback a chance to run; the row from preferences must
        // still be the only one.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ListofVideoActivity.al_cat_list.size());
        assertEquals("Saved 1", rowTitle(list, 0));
    }

    @Test
    public void tappingARowOpensThePlayerOnIt() throws Exception {
        ListofVideoActivity list = loadedList();
        tapRow(list, 1);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayVdoActivity.class.getName(), play.getComponent().getClassName());
        // The tapped position travels as the string extra position.
        assertEquals("1", play.getStringExtra("position"));
    }

    @Test
    public void playerAsksForStorageThenDownloadsAndPlaysTheRow() throws Exception {
        PlayVdoActivity play = player(1);
        // The player asks for storage with request code 801 on start.
        assertEquals(801, shadowOf(play).getLastRequestedPermission().requestCode);
        grantStorage();
        // Granting first makes later permission checks pass; the granted result then leads to row
        // 1 being downloaded and played.
        play.onRequestPermissionsResult(801, STORAGE, GRANTED);
        waitForPlaying(play, "Video Status 2");
        // The saved file holds b.mp4's 20000 bytes exactly.
        assertArrayEquals(second, Files.readAllBytes(saved("Video Status 2").toPath()));
        // The current-play label starts with the title and a space; what follows is not checked.
        assertTrue(((TextView) play.findViewById(R.id.tv_currentplay)).getText().toString().startsWith("Video Status 2 "));
    }

    @Test
    public void playerPlaysAFileAlreadySavedWithoutDownloadingEvenWithNoServer() throws Exception {
        grantStorage();
        saved("Video Status 1").getParentFile().mkdirs();
        // A one-byte file with the row's name already exists, and the row's address is then
        // pointed where nothing listens.
        Files.write(saved("Video Status 1").toPath(), new byte[]{9});
        ListofVideoActivity list = loadedList();
        ListofVideoActivity.al_cat_list.get(0).setUrl(nothingListening() + "a.mp4");
        tapRow(list, 0);
        PlayVdoActivity play = TextJobsTest.follow(list, PlayVdoActivity.class);
        assertEquals(Uri.fromFile(saved("Video Status 1")).toString(), video(play).getVideoURIString());
        // The file still holds its single byte, so no download replaced it.
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(saved("Video Status 1").toPath()));
    }

    @Test
    public void droppedDownloadLeavesNoFileAndIsNeitherSavedNorPlayed() throws Exception {
        grantStorage();
        ListofVideoActivity list = loadedList();
        ListofVideoActivity.al_cat_list.get(0).setUrl(droppingVideo());
        // Delivering a granted result to the list starts saving row 0 under a progress dialog.
        list.onRequestPermissionsResult(801, STORAGE, GRANTED);
        final Dialog progress = ShadowDialog.getLatestDialog();
        // Done when that progress dialog hides; the dropped body must leave no file and no saved
        // toast.
        waitFor(() -> !progress.isShowing());
        assertFalse(saved("Video Status 1").exists());
        assertFalse(ShadowToast.showedToast("Video Saved In Video Status Folder"));

        tapRow(list, 0);
        PlayVdoActivity play = TextJobsTest.follow(list, PlayVdoActivity.class);
        final Dialog playProgress = ShadowDialog.getLatestDialog();
        // Waits for the player's own progress dialog, a newer one than the list's, to hide.
        waitFor(() -> playProgress != progress && !playProgress.isShowing());
        assertFalse(saved("Video Status 1").exists());
        // No URI was given to the VideoView.
        assertEquals(null, video(play).getVideoURIString());
    }

    @Test
    public void playerDenialAsksAgainAndShowsTheMessage() throws Exception {
        PlayVdoActivity play = player(0);
        play.onRequestPermissionsResult(801, STORAGE, DENIED);
        // A refusal makes the player ask again with request code 802 and show the message in its
        // window.
        assertEquals(802, shadowOf(play).getLastRequestedPermission().requestCode);
        assertTrue(shows(play.getWindow().getDecorView(), "You must accept permissions!"));
        assertFalse(saved("Video Status 1").exists());
    }

    @Test
    public void tappingAnotherRowPlaysItAndMarksOnlyItCurrent() throws Exception {
        grantStorage();
        PlayVdoActivity play = player(1);
        waitForPlaying(play, "Video Status 2");
        // A tap inside the player plays row 0, downloading a.mp4, and moves the current flag to
        // that row alone.
        tapRow(play, 0);
        waitForPlaying(play, "Video Status 1");
        assertArrayEquals(first, Files.readAllBytes(saved("Video Status 1").toPath()));
        assertTrue(ListofVideoActivity.al_cat_list.get(0).isIscurrentclick());
        assertFalse(ListofVideoActivity.al_cat_list.get(1).isIscurrentclick());
        tapRow(play, 1);
        // adpos is 2 after the second tap in the player and back to 0 after the third.
        assertEquals(2, play.adpos);
        tapRow(play, 1);
        assertEquals(0, play.adpos);
    }

    @Test
    public void downloadButtonSavesRegistersAndSharesTheVideo() throws Exception {
        grantStorage();
        PlayVdoActivity play = player(0);
        waitForPlaying(play, "Video Status 1");
        // The download control stays hidden until the video reports it is prepared.
        assertEquals(View.GONE, play.findViewById(R.id.rl_download).getVisibility());
        // Firing the prepared listener by hand must start playback and reveal the control.
        video(play).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video(play).getCurrentVideoState());
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_download).getVisibility());

        play.findViewById(R.id.rl_download).performClick();
        Dialog dialog = shareDialog();
        // The latest MediaStore insert registers the saved file by its absolute path.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(play.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals(saved("Video Status 1").getAbsolutePath(), values.getAsString(MediaStore.Video.Media.DATA));
        dialog.findViewById(R.id.btn_share).performClick();
        // Sharing sends the saved file as a video/mp4 stream through a chooser.
        Intent send = TextJobsTest.sharedIntent(play);
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(saved("Video Status 1")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        play.findViewById(R.id.rl_download).performClick();
        dialog = shareDialog();
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        // sharedIntent already took the earlier chooser off the queue, so null here shows that
        // close started nothing.
        assertEquals(null, shadowOf(play).getNextStartedActivity());
    }

    static Dialog shareDialog() throws InterruptedException {
        // Remembers the current latest dialog so only a newer share dialog counts, not a progress
        // dialog shown on the way.
        final Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void videoListPermissionResultSavesTheVideoOrAsksAgain() throws Exception {
        ListofVideoActivity list = loadedList();
        // The list answers a refusal the same way as the player: it asks again with 802 and shows
        // the message.
        list.onRequestPermissionsResult(801, STORAGE, DENIED);
        assertEquals(802, shadowOf(list).getLastRequestedPermission().requestCode);
        assertTrue(shows(list.getWindow().getDecorView(), "You must accept permissions!"));
        grantStorage();
        // A granted 802 result saves row 0, a.mp4, and then offers the share dialog.
        list.onRequestPermissionsResult(802, STORAGE, GRANTED);
        shareDialog().findViewById(R.id.btn_share).performClick();
        assertArrayEquals(first, Files.readAllBytes(saved("Video Status 1").toPath()));
        // Sharing from the list sends the same saved file.
        assertEquals(Uri.fromFile(saved("Video Status 1")), TextJobsTest.sharedIntent(list).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

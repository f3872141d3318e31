package com.player.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part for the tests: the device's MediaStore (rows the test gives) and a way to let
 * the main looper run while the app waits on the server stand-in.
 */
public final class TestHost {

    private static StubServer server;

    private TestHost() {
    }

    /**
     * Starts the server stand-in on its default data once and points the app at it (system
     * property server.url); call it from @BeforeClass, which runs before Robolectric creates the application.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.startDefault();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // another class may have pointed the app at a server of its own
        System.setProperty("server.url", server.baseUrl());
        return server;
    }

    /** Lets the main looper run until the condition holds, for at most five seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Registers the device's MediaStore, answering each content uri with the rows given for it. */
    public static void mediaStore(Uri uri, String[] columns, Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        MediaStoreProvider.tables.put(uri, cursor);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static class MediaStoreProvider extends ContentProvider {
        static final Map<Uri, MatrixCursor> tables = new HashMap<>();
        /** The cursor the last query handed out. */
        static Cursor handedOut;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor stored = tables.get(uri);
            if (stored == null) {
                return null;
            }
            MatrixCursor copy = new MatrixCursor(stored.getColumnNames());
            for (stored.moveToPosition(-1); stored.moveToNext(); ) {
                Object[] row = new Object[stored.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = stored.getString(i);
                }
                copy.addRow(row);
            }
            handedOut = copy;
            return copy;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

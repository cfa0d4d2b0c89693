// Stand-in for PictureSelector's entry point: picks images through the system picker and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /*
     * The result intent of the system picker carries only Uris, so the settings of the last
     * request that obtainMultipleResult needs are kept here by PictureSelectionModel.forResult.
     */
    static Context requestContext;
    static int requestMimeType;
    static boolean requestCompress;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * Turns the Uris of a picker result into media with readable local paths: file Uris and plain
     * paths are used as they are, content Uris are copied into the app's cache directory.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            String path;
            try {
                path = localPath(uris.get(i), i);
            } catch (IOException e) {
                Log.w("PictureSelector", "cannot read " + uris.get(i), e);
                continue;
            }
            LocalMedia media = new LocalMedia(path, 0, requestMimeType, URLConnection.guessContentTypeFromName(path));
            if (requestCompress) {
                // No compression is done: the picked file itself stands for the compressed one.
                media.setCompressPath(path);
            }
            result.add(media);
        }
        return result;
    }

    private static String localPath(Uri uri, int index) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        ContentResolver resolver = requestContext.getContentResolver();
        File dir = new File(requestContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "_" + displayName(resolver, uri));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }
}

/*
 * Moves a batch of files or folders between a hidden folder and a visible one on a background
 * thread, renaming media extensions as it goes. The constructor fixes one target directory for the
 * whole batch. doInBackground runs copyFiles, which passes each path through copyRecursive to
 * copyFile. copyFile renames each copy with renameExtension and then deletes its source.
 * onPreExecute and onPostExecute run on the UI thread: they show a progress dialog that can't be
 * cancelled, then dismiss it and call the listener.
 */
package com.player.video.Hidden;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.player.video.AppPrefs;
import com.player.video.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileMoveTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    Context context;
    /**
     * unhide picks the target folder and the direction in which renameExtension maps extensions.
     */
    boolean unhide, useVideoPath;
    ArrayList<String> files;
    String targetDir;
    MoveCallback listener;
    AppPrefs store;

    public FileMoveTask(Context context, boolean unhide, ArrayList<String> files, boolean isVideo, MoveCallback listener) {

        this.context = context;
        this.unhide = unhide;
        this.useVideoPath = isVideo;
        this.files = files;
        this.store = new AppPrefs(context);
        // When unhiding, the whole batch goes to the folder stored for the first file, so the list
        // must not be empty. That file's name must contain a dot, or substring(0, -1) throws. For
        // example, /v/photo.abc gives the key photo, which is looked up in AppPrefs with the
        // public Pictures folder as the fallback.
        if (unhide) {
            // restore to the directory stored for this file name, or Pictures by default
            String path = String.valueOf(this.files.get(0));

            String fileName = path.substring(path.lastIndexOf("/") + 1);
            Log.e("FIle_url : ", path);
            Log.e("FIle_url : ", fileName);
            String baseName= fileName.substring(0, fileName.lastIndexOf("."));
            Log.e("FIle_url : ", baseName);
            String defaultVal= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            targetDir = store.getStringOrDefault(baseName, defaultVal);

        } else if (isVideo)
            targetDir = StoragePaths.videosDirectory;
        else
            targetDir = StoragePaths.imagesDirectory;


        this.listener = listener;
    }

    /**
     * Renames a finished copy in place by replacing its extension with a regex. Hiding maps .jpg,
     * .png and .jpeg to .abc, and .mp4 and .3gp to .aa. Unhiding maps .abc to .jpg and otherwise
     * .aa to .mp4, so a hidden .png comes back as .jpg.
     */
    private void renameExtension(File current) {
        String targetPath;
        if (unhide) {
            if (current.getName().contains(".abc")) {
                targetPath = current.getName().replaceAll("\\.abc", ".jpg");
            } else
                targetPath = current.getName().replaceAll("\\.aa", ".mp4");
        } else {

            if (current.getName().contains(".jpg") || current.getName().contains(".png") || current.getName().contains(".jpeg"))
                targetPath = current.getName().replaceAll("\\.jpg|\\.png|\\.jpeg", ".abc");
            else
                targetPath = current.getName().replaceAll("\\.mp4|\\.3gp", ".aa");
        }
        File target = new File(current.getParent(), targetPath);
        current.renameTo(target);
    }

    /**
     * Copies one path into target under the same name. A directory is recreated there and each
     * child is copied recursively; a file goes to copyFile. Exceptions are logged and swallowed
     * per entry, so a failing child doesn't stop its siblings or the rest of the batch.
     */
    private void copyRecursive(String fileOrDirectory, String target) {

        Log.e("FileOrDirectory : ", "copyFileOrDirectory");
        try {
            File source =new File(fileOrDirectory);
            File destination=new File(target, source.getName());
            if (source.isDirectory()) {
                String[] files_array = source.list();
                destination.mkdirs();
                for (String file_name : files_array) {
                    File child=new File(source,file_name);
                    copyRecursive(child.getPath(), destination.getPath());
                    Log.e("FileOrDirectory : ", "copyFileOrDirectory");
                }

            } else {

                copyFile(source,destination);
            }
        } catch (Exception e) {
            Log.e("FileOrDirectory : ", " 1 "+e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Returns quietly when src is missing. Otherwise the steps run in order: copy the bytes,
     * rename the copy, delete the source. The finally block closes both channels even if a step
     * throws.
     */
    public void copyFile(File src, File dst) throws IOException {
        if(!src.exists()){

            Log.e("FileOrDirectory : ", "return");
            return;
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        Log.e("FileOrDirectory : ", " 11 copyFile"+src.getAbsolutePath());
        Log.e("FileOrDirectory : ", "22 copyFile"+dst.getAbsolutePath());

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // transferFrom may copy fewer bytes than asked, so it is called until the whole source
            // is copied; a copy that stops short throws.
            if (outChannel != null && inChannel != null) {
                long size = inChannel.size(), done = 0, n;
                while (done < size && (n = outChannel.transferFrom(inChannel, done, size - done)) > 0)
                    done += n;
                if (done < size)
                    throw new IOException("Copied " + done + " of " + size + " bytes of " + src);
            }

            renameExtension(dst);
            // The source is deleted only after the whole copy is written; a copy that throws leaves
            // the source in place.
            src.delete();
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Creates the target folder if it is missing, then passes every listed path to copyRecursive;
     * an empty list creates the folder and copies nothing.
     */
    public void copyFiles() {
        Log.e("FileOrDirectory : ", "copyFiles");

        File destination = new File(targetDir);
        if (!destination.exists()) {
            destination.mkdirs();
        }
        Log.e("FileOrDirectory : ", ""+files.size());

        for (int i = 0; i < files.size(); i++) {
            copyRecursive(files.get(i), targetDir);
        }
    }

    @Override
    public Void doInBackground(Void... params) {

        copyFiles();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.onMoveComplete();
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        if (unhide)
            progressDialog.setMessage("unhiding data please wait");
        else
            progressDialog.setMessage("Moving data please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }


}

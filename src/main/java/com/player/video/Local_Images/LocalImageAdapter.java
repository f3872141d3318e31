/*
 * Displays the images of one folder in a RecyclerView, with native ad rows wherever the item list
 * holds the placeholder "ad". items drives the rows, and each image entry's string form is its
 * path; files is the parallel list of File objects handed on when an image opens, and clicks find
 * the image in files by path. Each image row offers a bottom sheet to hide or unhide the file
 * through FileMoveTask, or to share it; after a completed move both lists drop the entry and the
 * whole adapter is refreshed. showingHidden flips the sheet between hide and unhide modes, and the
 * stored ads status decides how images open and which ad card shows.
 */
package com.player.video.Local_Images;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.player.video.AdItem;
import com.player.video.AppPrefs;
import com.player.video.Ads.MyApplication;
import com.player.video.Hidden.FileMoveTask;
import com.player.video.Hidden.MoveCallback;
import com.player.video.InterstitialAdManager2;
import com.player.video.QurekaNativeAd;
import com.player.video.Splash;
import com.player.video.TemplateView;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocalImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String tag = "Adapter_AllVideoShowAdmob";
    /**
     * Three fallback drawables for ad rows; maxAdIndex below is 2, so the random pick is 0, 1 or
     * 2.
     */
    int[] adImageIds = new int[]{ R.drawable.ic_native_1,  R.drawable.ic_native_2,  R.drawable.ic_native_3};
    int minAdIndex = 0;
    int maxAdIndex = adImageIds.length - 1;
    ImageActionListener actionListener;
    List<AdItem> adItems;
    Context context;
    List<Object> items;
    /**
     * Replaced by the constructor's list and kept by reference, so removals made here after a hide
     * or unhide also change the caller's list.
     */
    ArrayList<File> files = new ArrayList<>();
    /**
     * True when the adapter lists hidden files; it switches the sheet to unhide mode, hides the
     * share button and is passed to FileMoveTask.
     */
    boolean showingHidden;
    AppPrefs prefs;
    /**
     * Working list handed to FileMoveTask; it is cleared and refilled with exactly one path before
     * each move.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    public LocalImageAdapter(Context context, ArrayList<File> fileList, List<Object> items, boolean showingHidden, ImageActionListener actionListener) {
        this.files = fileList;
        this.context = context;
        this.items = items;
        this.showingHidden = showingHidden;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        // Includes ad placeholder rows, so adapter positions do not match indices in files.
        return this.items.size();
    }

    // ad rows are marked with the "ad" placeholder in the item list
    @Override
    public int getItemViewType(int position) {
        // equals is called on the Object entry, so only a String equal to "ad" marks an ad row;
        // every other entry is treated as an image.
        return this.items.get(position).equals("ad") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // adItems and prefs are set here, not in the constructor. Binding relies on them,
        // and RecyclerView always creates a holder before binding it.
        adItems = MyApplication.getInstance().getAdItems();
        prefs = new AppPrefs(context);
        if (viewType != 1) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_local_imges, parent, false));
        }
        return new ImageAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            RequestBuilder<Drawable> request = Glide.with(this.context).load("file://" + this.items.get(position));
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            request.into(imageViewHolder.image);
            // The selection overlay is reset to fully transparent white on each bind, so a
            // recycled holder starts with no visible overlay.
            imageViewHolder.selectLayer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            imageViewHolder.selectLayer.setAlpha(0.0f);
            imageViewHolder.selectLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imagePath = String.valueOf(LocalImageAdapter.this.items.get(position));
                    // Maps the adapter position to an index in files by path; File.equals compares
                    // abstract paths, so the entry must match a File in files exactly, otherwise
                    // index is -1 and the get calls below throw.
                    int index = LocalImageAdapter.this.files.indexOf(new File(imagePath));
                    // Status 0 shows an interstitial first and opens FullScreen_Imageview when it
                    // closes; status 1 passes the image to the listener instead; other values make
                    // the tap do nothing.
                    if (prefs.getAdsStatus() == 0) {
                        InterstitialAdManager2.getInstance().showAd((Activity) LocalImageAdapter.this.context, new InterstitialAdManager2.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(context, FullScreen_Imageview.class);
                                // Extras carry the chosen file's path, the whole files list as a
                                // Serializable, and its index under "Po"; the result returns under
                                // request code 100.
                                intent.putExtra("video", String.valueOf(LocalImageAdapter.this.files.get(index)));
                                intent.putExtra("fileList", LocalImageAdapter.this.files);
                                intent.putExtra("Po", index);
                                ((Activity) LocalImageAdapter.this.context).startActivityForResult(intent, 100);
                            }
                        });
                    } else if (prefs.getAdsStatus() == 1) {
                        LocalImageAdapter.this.actionListener.onFileAction(String.valueOf(LocalImageAdapter.this.files.get(index)), LocalImageAdapter.this.files, index);
                    }
                }
            });
            imageViewHolder.hideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind; notifyDataSetChanged after a move rebinds
                    // every row, which renews these captured positions.
                    showOptions(position);
                }
            });
        } else {
            // Status 0 shows googleAdCard and requests a fresh native ad on every bind; status 1
            // shows qurekaCard and rebuilds it from adItems, clearing the container first so a
            // recycled holder does not stack content.
            if (prefs.getAdsStatus() == 0) {
                ImageAdViewHolder imageAdViewHolder = (ImageAdViewHolder) holder;
                loadNativeAd(imageAdViewHolder.getTemplateView());
                imageAdViewHolder.googleAdCard.setVisibility(View.VISIBLE);
                imageAdViewHolder.qurekaCard.setVisibility(View.GONE);
            } else if (prefs.getAdsStatus() == 1) {
                ImageAdViewHolder imageAdViewHolder = (ImageAdViewHolder) holder;
                imageAdViewHolder.googleAdCard.setVisibility(View.GONE);
                imageAdViewHolder.qurekaCard.setVisibility(View.VISIBLE);
                if (adItems.size() > 0) {
                    imageAdViewHolder.qurekaContainer.removeAllViews();
                    new QurekaNativeAd(context, imageAdViewHolder.qurekaContainer, adItems);
                }
            }
            // Runs for every ad row whatever the status; nextInt(3) + 0 gives 0 to 2 with three
            // drawables.
            int randomIndex = new Random().nextInt((maxAdIndex - minAdIndex) + 1) + minAdIndex;
            RequestBuilder<Drawable> request = Glide.with(context).load(adImageIds[randomIndex]);
            ImageAdViewHolder qImageAdViewHolder = (ImageAdViewHolder) holder;
            request.into(qImageAdViewHolder.qurekaAdImage);
            qImageAdViewHolder.qurekaAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    // Restricts the custom tab to the named browser package and opens
                    // Splash.primaryUrl.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(context, Uri.parse(Splash.primaryUrl));
                }
            });
        }
    }

    /**
     * Static, so it holds no reference to the adapter; onBindViewHolder sets all its listeners.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView hideIcon;
        RelativeLayout selectLayer;

        public ImageViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_image);
            this.selectLayer = view.findViewById(R.id.rl_select);
            this.hideIcon = view.findViewById(R.id.img_hide);
        }

    }

    /**
     * Ad row holding both ad cards; for status 0 or 1 onBindViewHolder makes exactly one of
     * googleAdCard and qurekaCard visible.
     */
    public class ImageAdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;
        LinearLayout nativeAdContainer;
        NativeAdLayout fbAdLayout;
        ImageView qurekaAdImage;
        CardView googleAdCard, qurekaCard;
        RelativeLayout qurekaContainer;

        ImageAdViewHolder(View view) {
            super(view);
            nativeAdContainer = view.findViewById(R.id.nativeAdLayout);
            templateView = view.findViewById(R.id.my_template);
            fbAdLayout = view.findViewById(R.id.native_ad_container);
            qurekaAdImage = view.findViewById(R.id.qureka_native_ad);
            googleAdCard = view.findViewById(R.id.card_google);
            qurekaCard = view.findViewById(R.id.card_qureka);
            qurekaContainer = view.findViewById(R.id.relative_qureka);
        }

        public TemplateView getTemplateView() {
            return templateView;
        }
    }

    /**
     * Receives the image path, the whole files list and the image's index in it when the ads
     * status is 1.
     */
    public interface ImageActionListener {
        void onFileAction(String path, ArrayList<File> fileList, int position);
    }

    /**
     * Builds a new AdLoader per call with the ad unit id stored under AppPrefs.GL_NATIVE_KEY;
     * prefs must already be set, which onCreateViewHolder ensures.
     */
    public void loadNativeAd(TemplateView templateView) {
        AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString(AppPrefs.GL_NATIVE_KEY));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                // The template is made visible only once an ad arrives; on failure the error is
                // only logged and the template keeps its current visibility.
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("NATIVE_ADS : ", "LoadAdError : " + adError.toString());
            }

            @Override
            public void onAdClicked() {
            }
        });
        AdLoader adLoader = builder.build();
        // The request is asynchronous; the listener above fills the passed template when the ad
        // loads.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Opens a bottom sheet for one row with a hide/unhide button and a share button; both handlers
     * read items.get(position) when tapped, not when the sheet opens.
     */
    private void showOptions(final int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.SheetDialog);
        dialog.setContentView(R.layout.bottom_sheet_dialog_hide);
        dialog.show();
        LinearLayout btn_unlock = dialog.findViewById(R.id.linear_lock);
        LinearLayout btn_share = dialog.findViewById(R.id.linear_share);
        ImageView bottom_hide = dialog.findViewById(R.id.img_hide);
        TextView bottom_text = dialog.findViewById(R.id.txt_lock);
        // Hidden view: label "Unhide" and the share button removed; normal view: label "Hide" and
        // share shown.
        if (showingHidden) {
            bottom_hide.setImageResource(R.drawable.lunlock);
            bottom_text.setText("Unhide");
            btn_share.setVisibility(View.GONE);
        } else {
            bottom_hide.setImageResource(R.drawable.llock);
            bottom_text.setText("Hide");
            btn_share.setVisibility(View.VISIBLE);
        }
        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FileMoveTask works on a list, so the single path is wrapped in selectedPaths.
                selectedPaths.clear();
                selectedPaths.add(String.valueOf(items.get(position)));
                final String imagePath = String.valueOf(items.get(position));
                // The file name is the text after the last "/": "/sdcard/Pics/cat.jpg" gives
                // "cat.jpg"; with no "/" lastIndexOf is -1 and the whole string is kept.
                final String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                Log.e("FIle_url : ", imagePath);
                Log.e("FIle_url : ", fileName);
                // Strips the last extension: "cat.jpg" gives "cat" and "a.b.png" gives "a.b"; a
                // name with no "." makes lastIndexOf return -1 and substring throws.
                final String baseName = fileName.substring(0, fileName.lastIndexOf("."));
                Log.e("FIle_url : ", baseName);

                if (showingHidden) {
                    new AlertDialog.Builder(context).setTitle("Alert.!").setCancelable(false).setIcon(R.mipmap.ic_launcher_foreground).setMessage("Are you sure to move  files to Oriznal Folder?")
                            .setPositiveButton("UnHide Image", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Same task as the hide branch; only the showingHidden value
                                    // passed in differs, and it is true here.
                                    new FileMoveTask(context, showingHidden, selectedPaths, false, new MoveCallback() {
                                        @Override
                                        public void onMoveComplete() {
                                            Toast.makeText(context, "Image UnHide Succesfully !!", Toast.LENGTH_SHORT).show();
                                            // Removes the entry from both lists so later clicks
                                            // map positions and paths consistently, then rebinds
                                            // every row.
                                            files.remove(new File(imagePath));
                                            items.remove(position);
                                            notifyDataSetChanged();
                                            Log.e("Vedeo_Dwtail : ", fileName + " -- " + imagePath);
                                        }
                                    }).execute();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    new AlertDialog.Builder(context).setTitle("Alert.!").setCancelable(false).setIcon(R.mipmap.ic_launcher_foreground).setMessage("Are you sure to move  files to hidden Folder?")
                            .setPositiveButton("Hide Image", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    new FileMoveTask(context, showingHidden, selectedPaths, false, new MoveCallback() {
                                        @Override
                                        public void onMoveComplete() {
                                            // The parent directory is read before the item is
                                            // removed, e.g. "/sdcard/Pics/cat.jpg" gives
                                            // "/sdcard/Pics".
                                            String path = new File(String.valueOf(items.get(position))).getParent();
                                            Toast.makeText(context, "Image Hide Succesfully !!", Toast.LENGTH_SHORT).show();
                                            // Records the original folder under the base name,
                                            // e.g. key "cat" to value "/sdcard/Pics"; two files
                                            // with the same base name share one key, so the later
                                            // hide overwrites the earlier value.
                                            prefs.putString(baseName, path);
                                            files.remove(new File(imagePath));
                                            items.remove(position);
                                            notifyDataSetChanged();
                                            Log.e("Vedeo_Dwtail : ", fileName + " -- " + path);
                                        }
                                    }).execute();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                // The sheet closes right after the confirmation dialog is shown; the dialog stays
                // up on its own and the move runs only from its positive button.
                dialog.cancel();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The regex replaces a trailing ".aa" with ".mp4", e.g. "clip.aa" becomes
                // "clip.mp4"; other paths pass through unchanged.
                String sharePath = String.valueOf(items.get(position)).replaceAll("\\.aa$", ".mp4");
                Log.e("FILE_PATH :", sharePath);
                try {
                    // The authority must match a FileProvider declared as the package name plus
                    // ".provider"; getUriForFile throws IllegalArgumentException for files outside
                    // its configured roots, and the catch below only prints it.
                    Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(sharePath));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    shareIntent.setType("image/*");
                    ((Activity) context).startActivityForResult(Intent.createChooser(shareIntent, "Share File"), 33);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sheet closes whether or not the share started.
                dialog.cancel();
            }
        });
    }
}

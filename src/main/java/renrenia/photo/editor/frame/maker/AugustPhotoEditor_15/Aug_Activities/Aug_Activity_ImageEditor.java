/*
 * Runs a photo editing screen that takes the bitmap left in
 * Aug_Activity_ImageFeather.featheredBitmap as its working image, shows it in a FilterView over a
 * replaceable background, and wires listener objects to every panel and seek bar. Colour
 * adjustments (brightness, temperature, saturation, colour presets) each redraw originalBitmap
 * through a ColorMatrix into a new bitmap, and filters go through FilterProcessor. Other screens
 * for background, crop and sticker editing are started with request codes, and their results come
 * back through static EditorState fields that onActivityResult reads. Magic effects snapshot the
 * brush container, swap in a fresh MagicBrushView and load four static decoration bitmaps rotated
 * by a shared matrix. SaveImageTask writes the captured layout to a timestamped PNG, then shows an
 * ad dialog or opens the share screen.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_CreateSticker.Aug_Custom_StickerView;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils.Aug_HorizontalListView;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils.Aug_Vignette;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import lal.adhish.gifprogressbar.GifView;

import unnamed.SizeItemClickListener;
import unnamed.BaseActivity;
import unnamed.EraserItemClickListener;
import unnamed.ColorTextClickListener;
import unnamed.RgbColorPreset;
import unnamed.ClearClickListener;
import unnamed.SizeClickListener;
import unnamed.EraserClickListener;
import unnamed.SaturationClickListener;
import unnamed.ContrastClickListener;
import unnamed.FilterView;
import unnamed.EditorCallbacks;
import unnamed.BrightnessClickListener;
import unnamed.EditorState;
import unnamed.MediaScanCompleteListener;
import unnamed.ColorAdapter;
import unnamed.ResourceRegistry;
import unnamed.AdDelayRunnable;
import unnamed.SizeAdapter;
import unnamed.MagicBrushView;
import unnamed.AdClosedListener;
import unnamed.StyleAdapter;
import unnamed.DrawView;
import unnamed.BackgroundAdapter;
import unnamed.EraserAdapter;
import unnamed.FilterAdapter;
import unnamed.PhotoDirectory;
import unnamed.MagicAdapter;
import unnamed.TemperatureClickListener;
import unnamed.CloseClickListener;
import unnamed.VignetteClickListener;
import unnamed.StickerAdapter;
import unnamed.BrushClickListener;
import unnamed.ArtClickListener;
import unnamed.FilterClickListener;
import unnamed.HdrClickListener;
import unnamed.FilterProcessor;
import unnamed.BackClickListener;
import unnamed.BackgroundClickListener;
import unnamed.FlipClickListener;
import unnamed.StickerViewListener;
import unnamed.StickerClickListener;
import unnamed.TextClickListener;
import unnamed.BitmapSticker;
import unnamed.SaveClickListener;
import unnamed.SaveImageClickListener;
import unnamed.NoneClickListener;
import unnamed.ColorLayoutClickListener;
import unnamed.GalleryClickListener;
import unnamed.CameraClickListener;
import unnamed.BlurSeekListener;
import unnamed.VignetteRadiusSeekListener;
import unnamed.TextStyleClickListener;
import unnamed.VignetteDarknessSeekListener;
import unnamed.BrightnessSeekListener;
import unnamed.ContrastSeekListener;
import unnamed.SaturationSeekListener;
import unnamed.TemperatureSeekListener;
import unnamed.StyleItemClickListener;
import unnamed.ColorItemClickListener;

public class Aug_Activity_ImageEditor extends BaseActivity implements MagicAdapter.MagicItemListener, FilterAdapter.FilterItemListener, EditorCallbacks, BackgroundAdapter.BackgroundItemListener, StickerAdapter.StickerItemListener {
    /**
     * Alias for this activity, passed as the context to FilterProcessor, FilterAdapter and the
     * filter and magic layout managers.
     */
    public Activity activity = this;
    public AlertDialog adDialog;
    public FrameLayout brushContainer;
    /**
     * Null while a plain colour background is chosen (onBackgroundColorSelected). Otherwise it
     * holds the seventh asset bitmap set in setupViews or the EditorState.resultBitmap returned
     * for request codes 1 and 4.
     */
    public Bitmap backgroundBitmap = null;
    public ImageView backgroundImage;
    public RecyclerView backgroundList;
    public FrameLayout mainImageContainer;
    public RelativeLayout bottomLayout;
    public LinearLayout brushPanel;
    /**
     * Regenerated on every magic effect selection and made non-negative; effect types 1, 2 and 4
     * to 8 append it to historyIds.
     */
    public int randomSeed;
    /**
     * The last magic effect type from 1 to 8 whose decorations were loaded. It stays 0 until one
     * is chosen, and effect 0 reloads this mode's decorations when it is non-zero.
     */
    public int currentMode;
    /**
     * Copy of the brush container taken before the MagicBrushView is replaced; shown in magicImage
     * so earlier strokes stay on screen under the new view.
     */
    public Bitmap snapshotBitmap;
    /**
     * Rotated copy of the scaled bitmap2; bitmap2 itself keeps its unrotated scaled pixels.
     */
    public Bitmap rotatedBitmap;
    public Random random = new Random();
    /**
     * Static decoration bitmaps that loadDecorationBitmaps replaces as a set on each call, scaled
     * to 70, 45, 60 and 40 pixels square respectively.
     */
    public static Bitmap bitmap1;
    public static Bitmap bitmap2;
    public static Bitmap bitmap3;
    public static Bitmap bitmap4;

    public RelativeLayout captureLayout;
    /**
     * Static latest flattened image. setupViews sets it from the feathered bitmap, and it is
     * re-captured from mainImageContainer whenever the brush panel closes or the magic panel
     * toggles.
     */
    public static Bitmap currentBitmap;
    /**
     * Source for every colour adjustment and filter. Each apply method and onFilterSelected reads
     * it without writing it, so adjustments replace one another rather than stacking on earlier
     * output.
     */
    public Bitmap originalBitmap;
    public Bitmap filteredBitmap;
    public LinearLayout closePanel;
    public InterstitialAd interstitialAd;
    public RecyclerView filterList;
    public SeekBar vignetteRadiusSeekBar;
    public SeekBar vignetteDarknessSeekBar;
    public Aug_Custom_StickerView stickerView;
    public RecyclerView stickerList;
    public LinearLayout backgroundPanel;
    public Aug_HorizontalListView sizePanelList;
    public Aug_HorizontalListView stylePanelList;
    public MagicAdapter magicAdapter;
    public LinearLayout stickerPanel;
    public RelativeLayout imageLayout;
    public SeekBar blurSeekBar;
    /**
     * Points to temp_photo.jpg on external storage when it is mounted, or in the app files
     * directory otherwise. It is the camera output target, the destination of the gallery copy and
     * the image handed to the crop screen.
     */
    public File tempPhotoFile;
    public LinearLayout vignettePanel;
    /**
     * Shared by the eraser and size panels. Each init method assigns a new list before its adapter
     * is built, so each adapter keeps the list instance it was given.
     */
    public ArrayList<Integer> thumbIds;
    public LinearLayout blurPanel;
    public Aug_HorizontalListView colorPanelList;
    public DrawView drawView;
    public StickerAdapter stickerAdapter;
    public ImageView brushImage;
    public MagicBrushView magicBrushView;
    public Aug_Vignette vignetteView;
    public RecyclerView magicList;
    public LinearLayout hdrPanel;
    public SeekBar temperatureSeekBar;
    public SeekBar saturationSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar brightnessSeekBar;
    public ColorAdapter colorAdapter;
    public SizeAdapter sizeAdapter;
    public StyleAdapter styleAdapter;
    public EraserAdapter eraserAdapter;
    public ImageView magicImage;
    public Aug_HorizontalListView eraserPanelList;
    public ScrollView mainScroll;
    public FilterView filterView;
    public TextView seekLabel;
    public FilterAdapter filterAdapter;
    public BackgroundAdapter backgroundAdapter;
    public TextView colorLabel;
    public TextView sizeLabel;
    public TextView styleLabel;
    public TextView clearLabel;
    public TextView eraserLabel;
    /**
     * Row-major 4x5 colour matrix that starts as the identity. applyBrightness writes the R, G and
     * B offsets at 4, 9 and 14, and applyTemperature writes the red scale at 0. Because the array
     * is shared, the last brightness offset carries into later temperature output and the last red
     * scale carries into later brightness output.
     */
    public float[] colorMatrixArray = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };
    /**
     * Receives randomSeed for each magic effect of type 1, 2 or 4 to 8 (type 3 does not add).
     */
    public ArrayList<Integer> historyIds = new ArrayList<>();
    /**
     * Rotations accumulate here. Every postRotate composes with all earlier ones, so each
     * decoration's angle depends on every previous load and effect selection.
     */
    public Matrix rotationMatrix = new Matrix();
    /**
     * Degree values that loadDecorationBitmaps picks at random by index, with indices drawn from 0
     * to 12 inclusive.
     */
    public Integer[] angles = new Integer[]{0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    /**
     * Index last drawn into angles. onMagicEffectSelected and the end of loadDecorationBitmaps
     * also pass it straight to postRotate as a number of degrees.
     */
    public int angleIndex = 0;
    public ArrayList<Integer> styleIds;
    public ArrayList<Integer> colorIds;

    /**
     * Opening the magic panel shows it with the bottom bar and hides the filter, sticker, blur,
     * HDR, brush and vignette panels; closing hides it and turns off touch on the brush view.
     * Either way the main image container is flattened into currentBitmap and the vignette view is
     * hidden.
     */
    public final void toggleMagicPanel() {
        if (magicList.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            magicList.setVisibility(View.GONE);
            if (magicBrushView != null) {
                magicBrushView.setIs_touch("false");
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            magicList.setVisibility(View.VISIBLE);
            filterList.setVisibility(View.GONE);
            stickerList.setVisibility(View.GONE);
            blurPanel.setVisibility(View.GONE);
            hdrPanel.setVisibility(View.GONE);
            brushPanel.setVisibility(View.GONE);
            vignettePanel.setVisibility(View.GONE);
        }
        // Capture happens before drawView is removed, so strokes drawn on it are baked into
        // currentBitmap and shown in brushImage after the view is detached.
        if (mainImageContainer != null) {
            currentBitmap = captureViewBitmap(mainImageContainer);
            brushImage.setImageBitmap(currentBitmap);
            mainImageContainer.removeView(drawView);
        }
        vignetteView.setVisibility(View.GONE);
    }

    /**
     * Copies the container's drawing cache with Bitmap.createBitmap so the result stays valid
     * after the cache is turned off again at the end. On API 19 and above the copy is marked
     * ARGB_8888, because Bitmap.setConfig exists only from that level.
     */
    public final Bitmap captureBrushContainer() {
        brushContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(brushContainer.getDrawingCache());
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        brushContainer.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Starts loading the interstitial right away; SaveImageTask.onPostExecute later checks
     * isLoaded to choose between the ad dialog and the share screen.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Asks a camera app to write the full-size photo to a FileProvider URI and waits for request
     * code 3, which leads into the crop screen. The authority is the package name plus a fixed
     * suffix and has to match a provider declared for the app, or FileProvider.getUriForFile
     * throws. If no camera app exists, the ActivityNotFoundException is caught and nothing
     * happens.
     */
    public final void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri photoUri;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                photoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", tempPhotoFile);
            } else {
                // Without mounted storage the target is the filesystem path that
                // getRealPathFromUri resolves for PhotoDirectory.imageUri, so that lookup has to
                // return a path.
                photoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(getRealPathFromUri(PhotoDirectory.imageUri)));
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, 3);
        } catch (ActivityNotFoundException exception) {
        }
    }

    public final void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, 2);
    }

    /**
     * The list must be filled before the adapter is built from it; the click listener receives
     * this activity so it can reach the panel state.
     */
    public final void setupColorPanel() {
        initColorIds();
        colorAdapter = new ColorAdapter(this, colorIds);
        colorPanelList.setAdapter(colorAdapter);
        colorPanelList.setOnItemClickListener(new ColorItemClickListener(this));
    }

    /**
     * initEraserThumbs replaces thumbIds before the adapter is built, so the eraser adapter holds
     * its own six-entry list.
     */
    public final void setupEraserPanel() {
        initEraserThumbs();
        eraserAdapter = new EraserAdapter(this, thumbIds);
        eraserPanelList.setAdapter(eraserAdapter);
        eraserPanelList.setOnItemClickListener(new EraserItemClickListener(this));
    }

    /**
     * Runs after setupEraserPanel in setupViews and assigns thumbIds again, which leaves the
     * eraser adapter's list untouched.
     */
    public final void setupSizePanel() {
        initSizeThumbs();
        sizeAdapter = new SizeAdapter(this, thumbIds);
        sizePanelList.setAdapter(sizeAdapter);
        sizePanelList.setOnItemClickListener(new SizeItemClickListener(this));
    }

    /**
     * The style tab is the one selected when the brush panel first opens, so its adapter is
     * attached first in setupViews.
     */
    public final void setupStylePanel() {
        initStyleIds();
        styleAdapter = new StyleAdapter(this, styleIds);
        stylePanelList.setAdapter(styleAdapter);
        stylePanelList.setOnItemClickListener(new StyleItemClickListener(this));
    }

    /**
     * Appends 37 RGB presets to the static EditorState.colorPresets, ramping from a pale blue at
     * index 0 through pure white at index 18 to orange at index 36. They are appended, not
     * replaced, so each new editor instance adds another 37; indices 0 to 36 still map to the same
     * colours.
     */
    public void initColorPresets() {
        EditorState.colorPresets.add(new RgbColorPreset(161, 183, 255));
        EditorState.colorPresets.add(new RgbColorPreset(166, 187, 255));
        EditorState.colorPresets.add(new RgbColorPreset(171, 191, 255));
        EditorState.colorPresets.add(new RgbColorPreset(176, 195, 255));
        EditorState.colorPresets.add(new RgbColorPreset(181, 199, 255));
        EditorState.colorPresets.add(new RgbColorPreset(186, 203, 255));
        EditorState.colorPresets.add(new RgbColorPreset(191, 207, 255));
        EditorState.colorPresets.add(new RgbColorPreset(196, 210, 255));
        EditorState.colorPresets.add(new RgbColorPreset(201, 214, 255));
        EditorState.colorPresets.add(new RgbColorPreset(206, 217, 255));
        EditorState.colorPresets.add(new RgbColorPreset(211, 221, 255));
        EditorState.colorPresets.add(new RgbColorPreset(216, 224, 255));
        EditorState.colorPresets.add(new RgbColorPreset(221, 228, 255));
        EditorState.colorPresets.add(new RgbColorPreset(227, 232, 255));
        EditorState.colorPresets.add(new RgbColorPreset(236, 238, 255));
        EditorState.colorPresets.add(new RgbColorPreset(241, 241, 255));
        EditorState.colorPresets.add(new RgbColorPreset(247, 245, 255));
        EditorState.colorPresets.add(new RgbColorPreset(254, 250, 255));
        EditorState.colorPresets.add(new RgbColorPreset(255, 255, 255));
        EditorState.colorPresets.add(new RgbColorPreset(255, 248, 248));
        EditorState.colorPresets.add(new RgbColorPreset(255, 244, 242));
        EditorState.colorPresets.add(new RgbColorPreset(255, 243, 234));
        EditorState.colorPresets.add(new RgbColorPreset(255, 240, 228));
        EditorState.colorPresets.add(new RgbColorPreset(255, 235, 220));
        EditorState.colorPresets.add(new RgbColorPreset(255, 232, 213));
        EditorState.colorPresets.add(new RgbColorPreset(255, 231, 204));
        EditorState.colorPresets.add(new RgbColorPreset(255, 223, 194));
        EditorState.colorPresets.add(new RgbColorPreset(255, 219, 186));
        EditorState.colorPresets.add(new RgbColorPreset(255, 215, 177));
        EditorState.colorPresets.add(new RgbColorPreset(255, 209, 163));
        EditorState.colorPresets.add(new RgbColorPreset(255, 204, 153));
        EditorState.colorPresets.add(new RgbColorPreset(255, 199, 143));
        EditorState.colorPresets.add(new RgbColorPreset(255, 193, 132));
        EditorState.colorPresets.add(new RgbColorPreset(255, 187, 120));
        EditorState.colorPresets.add(new RgbColorPreset(255, 177, 101));
        EditorState.colorPresets.add(new RgbColorPreset(255, 169, 87));
        EditorState.colorPresets.add(new RgbColorPreset(255, 161, 72));
    }

    /**
     * Builds a non-cancelable dialog showing an animated GIF and stores it in adDialog. The
     * transparent window background leaves only the inflated layout visible.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.aug_dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    /**
     * The crop screen receives its input path through static EditorState.imagePath, not the
     * intent; its result comes back as request code 4.
     */
    public final void openCropEditor() {
        EditorState.imagePath = tempPhotoFile.getPath();
        startActivityForResult(new Intent(getApplicationContext(), Aug_Activity_ImageCrop.class), 4);
    }

    /**
     * Adapter callback that this screen deliberately leaves empty.
     */
    @Override
    public void onEmptyAction(int actionId) {
    }

    @Override
    public void onStickerSelected(int index) {
        openStickerEditor(index);
    }

    @Override
    public void onBackgroundSelected(int index) {
        openBackgroundEditor(index);
    }

    /**
     * Resets MagicBrushView's static touch and draw counters and draws a new seed before acting on
     * the chosen effect. Types outside 0 to 8 stop after that reset.
     */
    @Override
    public void onMagicEffectSelected(int effectType) {
        MagicBrushView.touchCount = 0;
        MagicBrushView.drawCount = 0;
        randomSeed = new Random().nextInt();
        // keep the seed non-negative
        if (randomSeed < 0) {
            // For a negative seed r this computes r minus 2r, which is -r; for example -7 becomes
            // -7 - (-14) = 7.
            randomSeed = randomSeed - (randomSeed * 2);
        }

        switch (effectType) {
            // Effect 0 clears the magic image and replaces the brush view. Only when a mode was
            // chosen before does loadDecorationBitmaps reload that mode and attach the new view;
            // with currentMode 0 the fresh view stays detached.
            case 0:
                if (magicBrushView != null) {
                    magicBrushView.setIs_touch("false");
                }
                MagicBrushView.drawCount = 0;
                magicImage.setImageBitmap(null);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                System.gc();
                magicBrushView = new MagicBrushView(this);
                if (currentMode != 0) {
                    loadDecorationBitmaps(currentMode);
                }
                break;
            case 1:
                MagicBrushView.drawCount = 0;
                historyIds.add(randomSeed);
                // The snapshot is taken before the old brush view is removed, so its strokes
                // survive in magicImage beneath the replacement view.
                snapshotBitmap = captureBrushContainer();
                magicImage.setImageBitmap(snapshotBitmap);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                // Adds angleIndex degrees to the shared rotation before new decorations are built,
                // so each switch turns them further.
                rotationMatrix.postRotate((float) angleIndex);
                magicBrushView = new MagicBrushView(this);
                loadDecorationBitmaps(effectType);
                currentMode = effectType;
                break;
            case 2:
                MagicBrushView.drawCount = 0;
                historyIds.add(randomSeed);
                snapshotBitmap = captureBrushContainer();
                magicImage.setImageBitmap(snapshotBitmap);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                rotationMatrix.postRotate((float) angleIndex);
                magicBrushView = new MagicBrushView(this);
                loadDecorationBitmaps(effectType);
                currentMode = effectType;
                break;
            // Type 3 takes the same steps as the others but neither records the seed in historyIds
            // nor adds the extra rotation.
            case 3:
                MagicBrushView.drawCount = 0;
                snapshotBitmap = captureBrushContainer();
                magicImage.setImageBitmap(snapshotBitmap);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                magicBrushView = new MagicBrushView(this);
                loadDecorationBitmaps(effectType);
                currentMode = effectType;
                break;
            case 4:
                MagicBrushView.drawCount = 0;
                historyIds.add(randomSeed);
                snapshotBitmap = captureBrushContainer();
                magicImage.setImageBitmap(snapshotBitmap);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                rotationMatrix.postRotate((float) angleIndex);
                magicBrushView = new MagicBrushView(this);
                loadDecorationBitmaps(effectType);
                currentMode = effectType;
                break;
            case 5:
                MagicBrushView.drawCount = 0;
                historyIds.add(randomSeed);
                snapshotBitmap = captureBrushContainer();
                magicImage.setImageBitmap(snapshotBitmap);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                rotationMatrix.postRotate((float) angleIndex);
                magicBrushView = new MagicBrushView(this);
                loadDecorationBitmaps(effectType);
                currentMode = effectType;
                break;
            case 6:
                MagicBrushView.drawCount = 0;
                historyIds.add(randomSeed);
                snapshotBitmap = captureBrushContainer();
                magicImage.setImageBitmap(snapshotBitmap);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                rotationMatrix.postRotate((float) angleIndex);
                magicBrushView = new MagicBrushView(this);
                loadDecorationBitmaps(effectType);
                currentMode = effectType;
                break;
            case 7:
                MagicBrushView.drawCount = 0;
                historyIds.add(randomSeed);
                snapshotBitmap = captureBrushContainer();
                magicImage.setImageBitmap(snapshotBitmap);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                rotationMatrix.postRotate((float) angleIndex);
                magicBrushView = new MagicBrushView(this);
                loadDecorationBitmaps(effectType);
                currentMode = effectType;
                break;
            case 8:
                MagicBrushView.drawCount = 0;
                historyIds.add(randomSeed);
                snapshotBitmap = captureBrushContainer();
                magicImage.setImageBitmap(snapshotBitmap);
                brushContainer.invalidate();
                brushContainer.removeView(magicBrushView);
                rotationMatrix.postRotate((float) angleIndex);
                magicBrushView = new MagicBrushView(this);
                loadDecorationBitmaps(effectType);
                currentMode = effectType;
                break;
        }
    }

    /**
     * Always filters originalBitmap, so picking another filter replaces the previous result. The
     * index selects an entry of ResourceRegistry.getFilters, and FilterView gets the new bitmap to
     * display.
     */
    @Override
    public void onFilterSelected(int index) {
        FilterProcessor processor = new FilterProcessor(activity);
        processor.setImage(originalBitmap);
        processor.setFilter(ResourceRegistry.getFilters(activity).get(index).getFilter());
        filteredBitmap = processor.getFilteredBitmap();
        filterView.setFilteredBitmap(filteredBitmap);
    }

    /**
     * Scales each channel of originalBitmap by preset/255 and adds no offsets. With preset 36
     * (255, 161, 72), a mid grey of 128 becomes about (128, 81, 36). The output is a new bitmap
     * with the source's size and config.
     */
    public final Bitmap applyColorPreset(int index) {
        int red = EditorState.colorPresets.get(index).getRed();
        int green = EditorState.colorPresets.get(index).getGreen();
        int blue = EditorState.colorPresets.get(index).getBlue();
        ColorMatrix colorMatrix = new ColorMatrix();
        ColorMatrixColorFilter colorFilter;
        Paint paint;
        Canvas canvas;
        // This local array shadows the shared field, so presets never alter the brightness or
        // temperature matrix.
        float[] colorMatrixArray = new float[20];
        colorMatrixArray[0] = red / 255.f;
        colorMatrixArray[6] = green / 255.f;
        colorMatrixArray[12] = blue / 255.f;
        // scale only the colour channels, without any offsets
        colorMatrix.set(new float[]{
                colorMatrixArray[0], 0, 0, 0, 0,
                0, colorMatrixArray[6], 0, 0, 0,
                0, 0, colorMatrixArray[12], 0, 0,
                0, 0, 0, 1, 0
        });
        Bitmap editedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        canvas = new Canvas(editedBitmap);
        paint = new Paint();
        colorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        return editedBitmap;
    }

    /**
     * Passes the asset path through EditorState.assetPath; the edited background comes back under
     * request code 1.
     */
    public final void openBackgroundEditor(int index) {
        EditorState.assetPath = ResourceRegistry.getBackgrounds().get(index).getPath();
        Log.e("#BG_PATHff", EditorState.assetPath);
        startActivityForResult(new Intent(getApplicationContext(), Aug_Activity_ImageBg.class), 1);
    }

    /**
     * Offset equals progress minus 255 and is added to R, G and B, with results clamped to 0..255.
     * A progress of 255 leaves colours unchanged, and 200 darkens each channel by 55. The offset
     * stays in the shared array and also affects later temperature output.
     */
    public final Bitmap applyBrightness(int progress) {
        float brightness = (float) (progress - 255);
        colorMatrixArray[4] = brightness;
        colorMatrixArray[9] = brightness;
        colorMatrixArray[14] = brightness;
        ColorMatrixColorFilter colorFilter;
        Bitmap editedBitmap;
        colorFilter = new ColorMatrixColorFilter(colorMatrixArray);
        editedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas;
        canvas = new Canvas(editedBitmap);
        Paint paint;
        paint = new Paint();
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        return editedBitmap;
    }

    /**
     * Scales only red by progress/255; 255 is neutral and 128 roughly halves red. Any brightness
     * offsets already in the shared array are applied too.
     */
    public final Bitmap applyTemperature(int progress) {
        float temperature = (float) progress;
        colorMatrixArray[0] = temperature / 255.f;
        ColorMatrixColorFilter colorFilter;
        Bitmap editedBitmap;
        colorFilter = new ColorMatrixColorFilter(colorMatrixArray);
        editedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas;
        canvas = new Canvas(editedBitmap);
        Paint paint;
        paint = new Paint();
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        return editedBitmap;
    }

    /**
     * Ignores every result except RESULT_OK. Codes 1 and 4 install EditorState.resultBitmap as a
     * blurrable background. Code 3 goes on to cropping, and code 2 copies the picked image first.
     * Codes 5 and 6 add a sticker to stickerView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (EditorState.resultBitmap != null) {
                    backgroundBitmap = EditorState.resultBitmap;
                    BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), backgroundBitmap);
                    backgroundImage.setBackground(backgroundDrawable);
                    // A new bitmap background starts unblurred, and the blur bar is enabled again
                    // after a plain colour may have disabled it.
                    blurSeekBar.setProgress(0);
                    blurSeekBar.setEnabled(true);
                }
            }
            if (requestCode == 3) {
                openCropEditor();
            }
            if (requestCode == 2) {
                // A RESULT_OK pick is expected to carry the chosen image's URI in data.
                Uri imageUri = data.getData();
                // Try-with-resources closes both streams even when the copy fails, and the crop
                // screen opens only after a full copy. Any failure leaves a toast instead.
                try (java.io.InputStream input = getContentResolver().openInputStream(imageUri);
                     java.io.FileOutputStream output = new java.io.FileOutputStream(tempPhotoFile)) {
                    copyStream(input, output);
                    openCropEditor();
                } catch (Exception exception) {
                    Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 4) {
                if (EditorState.resultBitmap != null) {
                    backgroundBitmap = EditorState.resultBitmap;
                    BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), backgroundBitmap);
                    backgroundImage.setBackground(backgroundDrawable);
                    blurSeekBar.setProgress(0);
                    blurSeekBar.setEnabled(true);
                }
            }
            if (requestCode == 5) {
                if (EditorState.resultBitmap != null) {
                    // A plain bitmap result is wrapped as a BitmapSticker; code 6 receives a
                    // ready-made sticker object instead.
                    BitmapDrawable stickerDrawable = new BitmapDrawable(getResources(), EditorState.resultBitmap);
                    stickerView.addSticker(new BitmapSticker(stickerDrawable));
                }
            }
            if (requestCode == 6) {
                if (EditorState.resultSticker != null) {
                    stickerView.addSticker(EditorState.resultSticker);
                }
            }
        }
    }

    /**
     * Closes the first visible panel in a fixed order and consumes the press. Only when none is
     * open does the activity handle back normally. The close panel comes first and also restores
     * the main scroll menu.
     */
    @Override
    public void onBackPressed() {
        if (closePanel.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            blurPanel.setVisibility(View.GONE);
            closePanel.setVisibility(View.GONE);
            mainScroll.setVisibility(View.VISIBLE);
            backgroundPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
        } else if (stickerList.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            stickerList.setVisibility(View.GONE);
        } else if (filterList.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            filterList.setVisibility(View.GONE);
        } else if (hdrPanel.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            hdrPanel.setVisibility(View.GONE);
        } else if (magicList.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            magicList.setVisibility(View.GONE);
            if (magicBrushView != null) {
                magicBrushView.setIs_touch("false");
            }
        } else if (brushPanel.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            brushPanel.setVisibility(View.GONE);
            // Closing the brush panel flattens the container and detaches drawView, as
            // toggleMagicPanel does.
            if (mainImageContainer != null) {
                currentBitmap = captureViewBitmap(mainImageContainer);
                brushImage.setImageBitmap(currentBitmap);
                mainImageContainer.removeView(drawView);
            }
        } else if (vignettePanel.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            vignettePanel.setVisibility(View.GONE);
            vignetteView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the title and
        // fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aug_edit_image_activity);
        loadInterstitialAd();
        setupViews();
    }

    /**
     * Expects modeType from 1 to 8 and loads that theme's four drawables. For any other value the
     * fields keep their previous bitmaps and scaling goes on with them. The method ends by
     * attaching magicBrushView, so callers must have created a fresh, parentless view.
     */
    public void loadDecorationBitmaps(int modeType) {
        switch (modeType) {
            case 1:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_hrt2);
                bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_hrt1);
                bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_hrt3);
                bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_hrt4);
                break;
            case 2:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_bub2);
                bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_bub1);
                bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_bub3);
                bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_bub4);
                break;
            case 3:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_star1);
                bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_star2);
                bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_star3);
                bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_star4);
                break;
            case 4:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_sun1);
                bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_sun2);
                bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_sun3);
                bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_sun4);
                break;
            case 5:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_frz1);
                bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_frz2);
                bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_frz3);
                bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_frz4);
                break;
            case 6:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_mppl1);
                bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_mppl2);
                bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_mppl3);
                bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_mppl4);
                break;
            case 7:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_butfy1);
                bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_butfy2);
                bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_butfy3);
                bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_butfy4);
                break;
            case 8:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_cupck1);
                bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_cupck2);
                bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_cupck3);
                bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.aug_cupck4);
                break;
        }
        // Fixed pixel sizes give the four decorations distinct scales whatever the source drawable
        // size.
        bitmap1 = Bitmap.createScaledBitmap(bitmap1, 70, 70, true);
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, 45, 45, true);
        bitmap3 = Bitmap.createScaledBitmap(bitmap3, 60, 60, true);
        bitmap4 = Bitmap.createScaledBitmap(bitmap4, 40, 40, true);
        // each decoration gets a different, randomly chosen rotation
        bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), rotationMatrix, true);
        angleIndex = randomInRange(0, 12);
        int angle1 = angles[angleIndex];
        rotationMatrix.postRotate(180);
        rotationMatrix.postRotate(angle1);
        // The rotated version goes to rotatedBitmap, while bitmap2 keeps the scaled but unrotated
        // image.
        rotatedBitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), rotationMatrix, true);
        bitmap3 = Bitmap.createBitmap(bitmap3, 0, 0, bitmap3.getWidth(), bitmap3.getHeight(), rotationMatrix, true);
        int angle2 = angles[randomInRange(0, 12)];
        rotationMatrix.postRotate(angle2);
        bitmap4 = Bitmap.createBitmap(bitmap4, 0, 0, bitmap4.getWidth(), bitmap4.getHeight(), rotationMatrix, true);
        rotationMatrix.postRotate((float) angleIndex);
        // addView throws if the view already has a parent, which is why every caller removes the
        // old brush view and creates a new one first.
        brushContainer.addView(magicBrushView);
    }

    /**
     * Like openBackgroundEditor, this passes the asset path through EditorState.assetPath; the
     * sticker bitmap returns under request code 5.
     */
    public final void openStickerEditor(int index) {
        EditorState.assetPath = ResourceRegistry.getStickers().get(index).getPath();
        Log.e("#BG_PATH", EditorState.assetPath);
        startActivityForResult(new Intent(getApplicationContext(), Aug_Activity_Stickers.class), 5);
    }

    /**
     * Fifteen entries with the same drawable give the colour panel fifteen positions.
     */
    public final void initColorIds() {
        colorIds = new ArrayList<>();
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
        colorIds.add(R.drawable.aug_white);
    }

    /**
     * Same six thumbnails as the size panel, in order from bthumb6 down to bthumb1.
     */
    public final void initEraserThumbs() {
        thumbIds = new ArrayList<>();
        thumbIds.add(R.drawable.aug_bthumb6);
        thumbIds.add(R.drawable.aug_bthumb5);
        thumbIds.add(R.drawable.aug_bthumb4);
        thumbIds.add(R.drawable.aug_bthumb3);
        thumbIds.add(R.drawable.aug_bthumb2);
        thumbIds.add(R.drawable.aug_bthumb1);
    }

    public final void initSizeThumbs() {
        thumbIds = new ArrayList<>();
        thumbIds.add(R.drawable.aug_bthumb6);
        thumbIds.add(R.drawable.aug_bthumb5);
        thumbIds.add(R.drawable.aug_bthumb4);
        thumbIds.add(R.drawable.aug_bthumb3);
        thumbIds.add(R.drawable.aug_bthumb2);
        thumbIds.add(R.drawable.aug_bthumb1);
    }

    /**
     * Six shadow-style drawables give the style panel six positions.
     */
    public final void initStyleIds() {
        styleIds = new ArrayList<>();
        styleIds.add(R.drawable.aug_bshadow1);
        styleIds.add(R.drawable.aug_bshadow2);
        styleIds.add(R.drawable.aug_bshadow3);
        styleIds.add(R.drawable.aug_bshadow4);
        styleIds.add(R.drawable.aug_bshadow5);
        styleIds.add(R.drawable.aug_bshadow6);
    }

    /**
     * Order matters: presets and the temp file are set before any listener can fire, views are
     * found before panels are populated, and listeners are attached last. The brush panel opens on
     * the style tab, with its label in the accent colour and the others white. The feathered
     * bitmap from the previous screen must be non-null, because the colour methods read its size
     * later.
     */
    public final void setupViews() {
        initColorPresets();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        vignetteView = findViewById(R.id.iv_ImageView_Vignette);
        vignetteView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        vignetteView.setPaintAlpha(255);
        vignetteRadiusSeekBar = findViewById(R.id.seekBar_Vignette1);
        vignetteDarknessSeekBar = findViewById(R.id.seekBar_Vignette2);
        brushContainer = findViewById(R.id.fl_Magic_Brush_Container);
        brushImage = findViewById(R.id.brush_image);
        magicImage = findViewById(R.id.magic_image);
        seekLabel = findViewById(R.id.textSeek);
        mainScroll = findViewById(R.id.lay1);
        backgroundPanel = findViewById(R.id.lay2);
        stickerPanel = findViewById(R.id.laysticker);
        blurPanel = findViewById(R.id.lay3);
        closePanel = findViewById(R.id.layClose);
        hdrPanel = findViewById(R.id.layHDR);
        vignettePanel = findViewById(R.id.ll_Vignette_Panel);
        brushPanel = findViewById(R.id.layBrushDraw);
        bottomLayout = findViewById(R.id.bottomLay);
        imageLayout = findViewById(R.id.relImage);
        captureLayout = findViewById(R.id.layCapture);
        backgroundImage = findViewById(R.id.imgBg);
        backgroundList = findViewById(R.id.recyclerViewBG);
        stickerList = findViewById(R.id.recyclerviewSticker);
        filterList = findViewById(R.id.recyclerViewFilter);
        magicList = findViewById(R.id.recyclerViewMagic);
        blurSeekBar = findViewById(R.id.seekBlur);
        mainImageContainer = findViewById(R.id.fl_Main_Image_Containrs2);
        brightnessSeekBar = findViewById(R.id.seek_Bright);
        contrastSeekBar = findViewById(R.id.seek_Contrast);
        saturationSeekBar = findViewById(R.id.seek_Saturation);
        temperatureSeekBar = findViewById(R.id.seek_Temprature);
        styleLabel = findViewById(R.id.tv_B_Style);
        colorLabel = findViewById(R.id.tv_B_Color);
        sizeLabel = findViewById(R.id.tv_B_Size);
        eraserLabel = findViewById(R.id.tv_B_Eraser);
        clearLabel = findViewById(R.id.tv_B_Clear);
        stylePanelList = findViewById(R.id.ll_B_Style_Panel);
        colorPanelList = findViewById(R.id.ll_B_Coler_Panel);
        sizePanelList = findViewById(R.id.ll_B_Size_Panel);
        eraserPanelList = findViewById(R.id.ll_B_Eraser_Panel);
        stylePanelList.setVisibility(View.VISIBLE);
        colorPanelList.setVisibility(View.GONE);
        sizePanelList.setVisibility(View.GONE);
        eraserPanelList.setVisibility(View.GONE);
        styleLabel.setTextColor(getResources().getColor(R.color.colorAccent));
        colorLabel.setTextColor(Color.WHITE);
        sizeLabel.setTextColor(Color.WHITE);
        eraserLabel.setTextColor(Color.WHITE);
        setupStylePanel();
        setupColorPanel();
        setupSizePanel();
        setupEraserPanel();
        drawView = new DrawView(this);
        // Default background is the seventh bitmap loaded from the BG asset folder.
        backgroundBitmap = ResourceRegistry.getAssetBitmaps(this, "BG", "Aug_background").get(6);
        BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), backgroundBitmap);
        backgroundImage.setBackground(bgDrawable);
        // Every child of imageLayout is dropped, so the FilterView added next is its only child.
        imageLayout.removeAllViews();
        filterView = new FilterView(this, null);
        imageLayout.addView(filterView);
        // Filtered, current and original all start as the same bitmap object until a filter or a
        // flatten replaces one.
        filteredBitmap = Aug_Activity_ImageFeather.featheredBitmap;
        currentBitmap = filteredBitmap;
        originalBitmap = currentBitmap;
        BitmapDrawable imageDrawable = new BitmapDrawable(getResources(), filteredBitmap);
        filterView.setSourceDrawable(getApplicationContext(), imageDrawable);
        seekLabel.setText("Saturation");
        // Background and sticker lists scroll vertically; filter and magic lists scroll
        // horizontally.
        backgroundList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        backgroundAdapter = new BackgroundAdapter(this, ResourceRegistry.getBackgrounds());
        backgroundList.setAdapter(backgroundAdapter);
        stickerList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        stickerAdapter = new StickerAdapter(this, ResourceRegistry.getStickers());
        stickerList.setAdapter(stickerAdapter);
        filterList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(activity, ResourceRegistry.getFilters(activity));
        filterList.setAdapter(filterAdapter);
        magicList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        magicAdapter = new MagicAdapter(this, ResourceRegistry.getMagicItems());
        magicList.setAdapter(magicAdapter);
        stickerView = findViewById(R.id.stickerView);
        // The sticker view's background is set to plain white; it stays unlocked except while
        // SaveImageTask captures the layout.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerViewListener(this));
        styleLabel.setOnClickListener(new TextStyleClickListener(this));
        colorLabel.setOnClickListener(new ColorTextClickListener(this));
        clearLabel.setOnClickListener(new ClearClickListener(this));
        sizeLabel.setOnClickListener(new SizeClickListener(this));
        eraserLabel.setOnClickListener(new EraserClickListener(this));
        findViewById(R.id.laySaturation).setOnClickListener(new SaturationClickListener(this));
        findViewById(R.id.layContrast).setOnClickListener(new ContrastClickListener(this));
        findViewById(R.id.layBrightness).setOnClickListener(new BrightnessClickListener(this));
        findViewById(R.id.layTemprature).setOnClickListener(new TemperatureClickListener(this));
        findViewById(R.id.layClose).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.layVignette).setOnClickListener(new VignetteClickListener(this));
        findViewById(R.id.layBrush).setOnClickListener(new BrushClickListener(this));
        findViewById(R.id.layArt).setOnClickListener(new ArtClickListener(this));
        findViewById(R.id.layFilter).setOnClickListener(new FilterClickListener(this));
        findViewById(R.id.layHdrview).setOnClickListener(new HdrClickListener(this));
        findViewById(R.id.layBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.layBg).setOnClickListener(new BackgroundClickListener(this));
        findViewById(R.id.layFlip).setOnClickListener(new FlipClickListener(this));
        findViewById(R.id.laySticker).setOnClickListener(new StickerClickListener(this));
        findViewById(R.id.layText).setOnClickListener(new TextClickListener(this));
        findViewById(R.id.laySave).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.laySaveImg).setOnClickListener(new SaveImageClickListener(this));
        findViewById(R.id.layNone).setOnClickListener(new NoneClickListener(this));
        findViewById(R.id.layColor).setOnClickListener(new ColorLayoutClickListener(this));
        findViewById(R.id.layGallery).setOnClickListener(new GalleryClickListener(this));
        findViewById(R.id.layCamera).setOnClickListener(new CameraClickListener(this));
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        vignetteRadiusSeekBar.setOnSeekBarChangeListener(new VignetteRadiusSeekListener(this));
        vignetteDarknessSeekBar.setOnSeekBarChangeListener(new VignetteDarknessSeekListener(this));
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        contrastSeekBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
        saturationSeekBar.setOnSeekBarChangeListener(new SaturationSeekListener(this));
        temperatureSeekBar.setOnSeekBarChangeListener(new TemperatureSeekListener(this));
    }

    /**
     * These static wrappers let the separate listener classes reach this activity's panel,
     * capture, colour and picker methods through an instance they pass in.
     */
    public static void toggleMagic(Aug_Activity_ImageEditor imageEditor){
        imageEditor.toggleMagicPanel();
    }
    public static Bitmap saturatedBitmap(Aug_Activity_ImageEditor imageEditor,float progress){
        return imageEditor.applySaturation(progress);
    }
    public static Bitmap brightenedBitmap(Aug_Activity_ImageEditor imageEditor,int progress){
        return imageEditor.applyBrightness(progress);
    }
    public static Bitmap captureView(Aug_Activity_ImageEditor imageEditor,View view){
        return imageEditor.captureViewBitmap(view);
    }
    public static Bitmap temperatureBitmap(Aug_Activity_ImageEditor imageEditor,int progress){
        return imageEditor.applyTemperature(progress);
    }
    public static void startGallery(Aug_Activity_ImageEditor imageEditor){
         imageEditor.openGallery();
    }
    public static void startCamera(Aug_Activity_ImageEditor imageEditor){
        imageEditor.openCamera();
    }
    public static Bitmap colorPresetBitmap(Aug_Activity_ImageEditor imageEditor,int index){
        return imageEditor.applyColorPreset(index);
    }
    /**
     * Inclusive at both ends: randomInRange(0, 12) calls nextInt(13) and returns 0 to 12. It
     * creates a new Random on each call rather than using the random field.
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Same capture steps as captureBrushContainer for any view: copy the drawing cache, mark it
     * ARGB_8888 on API 19 and above, then turn the cache off again.
     */
    public final Bitmap captureViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Resolves a content URI to a filesystem path by reading the DATA column of the first row. It
     * returns null when the resolver gives no cursor, expects at least one row, and closes the
     * cursor before returning.
     */
    public String getRealPathFromUri(Uri imageUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(columnIndex);
        cursor.close();
        return imagePath;
    }

    /**
     * Scaling x by -1 mirrors the image horizontally; createBitmap with a matrix shifts the result
     * back into view, so the output keeps the source's width and height.
     */
    public Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix mirrorMatrix = new Matrix();
        mirrorMatrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                mirrorMatrix,
                true
        );
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 and leaves both streams open; the caller
     * owns them, as the try-with-resources in onActivityResult shows.
     */
    public void copyStream(java.io.InputStream input, java.io.OutputStream output) throws java.io.IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Spans the UI and background threads: onPreExecute prepares the view and builds its drawing
     * cache, doInBackground writes that cache to disk, and onPostExecute restores the view and
     * moves on.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(Aug_Activity_ImageEditor.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The vignette paint goes fully transparent and stickers lock before the cache is
            // built, so the captured image reflects those settings; onPostExecute puts both back.
            vignetteView.setPaintAlpha(0f);
            stickerView.setLocked(true);
            captureLayout.buildDrawingCache();
        }

        @Override
        public File doInBackground(File... args) {
            File imageFile = null;
            // Reads the cache built in onPreExecute rather than building one on this worker
            // thread.
            Bitmap bitmap = captureLayout.getDrawingCache();
            // Saves under a folder named after the app at the root of external storage. mkdir
            // creates only that last folder level.
            String folderPath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name) + File.separator;

            // The yyyyMMdd_HHmmss pattern has one-second resolution, so two saves within the same
            // second write to the same file name and the second overwrites the first.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = timeStamp + ".png";
            imageFile = new File(folderPath, fileName);
            File imageDir = new File(folderPath);
            if (!imageDir.exists()) {
                imageDir.mkdir();
            }
            // Any exception while writing makes the task return null, which onPostExecute reports
            // as "Image not saved".
            try {
                OutputStream outputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                return null;
            }
            // The saved path is published in static EditorState.imagePath for later readers.
            EditorState.imagePath = imageFile.getAbsolutePath();
            return imageFile;
        }

        /**
         * View state is restored before the result is checked, so the editor is usable again even
         * after a failed save. A successful file is handed to the media scanner.
         */
        @Override
        public void onPostExecute(File imageFile) {
            progressDialog.dismiss();
            captureLayout.setDrawingCacheEnabled(false);
            stickerView.setLocked(false);
            vignetteView.setPaintAlpha(255);
            if (imageFile == null) {
                Toast.makeText(Aug_Activity_ImageEditor.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            MediaScannerConnection.scanFile(Aug_Activity_ImageEditor.this, new String[]{imageFile.toString()}, null,
                    new MediaScanCompleteListener(this));
            // With an ad loaded, the GIF dialog appears and AdDelayRunnable runs after 3000 ms.
            // Otherwise the share screen opens at once. The ad listener is set in both cases.
            if (interstitialAd.isLoaded()) {
                showAdDialog();
                new Handler().postDelayed(new AdDelayRunnable(this), 3000);
            } else {
                startActivity(new Intent(getApplicationContext(), Aug_Activity_ShareImage.class));
            }
            interstitialAd.setAdListener(new AdClosedListener(this));
        }
    }

    /**
     * A plain colour replaces any background bitmap, and the blur bar is reset to 0 and disabled;
     * it is enabled again only when a bitmap background arrives in onActivityResult.
     */
    @Override
    public void onBackgroundColorSelected(int index, int color) {
        backgroundBitmap = null;
        backgroundImage.setBackgroundColor(color);
        blurSeekBar.setProgress(0);
        blurSeekBar.setEnabled(false);
    }

    /**
     * Uses a fresh ColorMatrix instead of the shared array, so earlier brightness or temperature
     * values never leak in. With ColorMatrix.setSaturation, 0 gives greyscale, 1 leaves colours
     * unchanged and values above 1 boost saturation.
     */
    public final Bitmap applySaturation(float progress) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(progress);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        Bitmap editedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(editedBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        return editedBitmap;
    }
}

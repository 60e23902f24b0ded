/*
 * Removes parts of an image: a bitmap is loaded from the "image" path in the launch intent, or
 * from a picked or captured result, then scaled to the image area and edited with erase, restore,
 * lasso, single-color and auto fill tools. Touches reach handleTouch, which maps screen points
 * into bitmap coordinates and routes them to the stroke, lasso or fill methods that draw into
 * editedBitmap through editCanvas. Each finished step goes through saveHistory into four parallel
 * lists that undo and redo move as a unit, and redrawCanvas rebuilds editedBitmap by replaying
 * those lists over baseBitmap. Sharing builds outputBitmap, writes it to external storage on an
 * AsyncTask, then opens the feather activity or shows an interstitial ad first.
 */
package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils.Aug_BrushView;
import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Utils.Aug_TouchImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AdCloseListener;
import unnamed.AdDialogDismissRunnable;
import unnamed.EraseClickListener;
import unnamed.FitClickListener;
import unnamed.ImageTouchListener;
import unnamed.LassoClickListener;
import unnamed.LassoSeekListener;
import unnamed.NegativeClickListener;
import unnamed.NeutralClickListener;
import unnamed.OffsetSeekListener;
import unnamed.RedoClickListener;
import unnamed.ResetClickListener;
import unnamed.RestoreClickListener;
import unnamed.ShareClickListener;
import unnamed.SmoothSeekListener;
import unnamed.StartFillRunnable;
import unnamed.TargetAreaClickListener;
import unnamed.ThresholdSeekListener;
import unnamed.UndoClickListener;
import unnamed.WidthSeekListener;
import unnamed.ZoomClickListener;

@SuppressLint("WrongConstant")
public class Aug_Activity_ImageEraser extends Activity {
    /**
     * Static, so every instance of this activity shares the one scheduler thread.
     */
    public static final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    public ImageButton eraseButton;
    public ImageButton fitButton;
    public CircleImageView magnifierImage;
    /**
     * Result built by prepareOutputBitmap and written to disk by ImageSaveTask.
     */
    public Bitmap outputBitmap;
    public ImageView strokePreview;
    public String selectedImagePath;
    public RelativeLayout magnifierLayout;
    public RelativeLayout imageContainer;
    public InterstitialAd interstitialAd;
    public int containerHeight;
    public AlertDialog adDialog;
    public int containerWidth;
    public AdView adView;
    /**
     * Cleared by startAutoFill just before a fill is started.
     */
    public boolean fillFinished;
    public LinearLayout adContainer;
    /**
     * Set when an auto fill is started or a single-color replace records pixels; undo, redo and
     * every new tap clear it again.
     */
    public boolean fillApplied;
    /**
     * Picks the JPEG-on-white path in ImageSaveTask; shareImage sets it false, so sharing writes
     * the PNG path.
     */
    public boolean saveAsJpeg;
    /**
     * True only when getScaledBitmap had to shrink the source; prepareOutputBitmap then maps the
     * edit back onto the full-size source.
     */
    public boolean isScaled;
    /**
     * Becomes true once a move point lands inside the bitmap; a stroke or lasso that never does is
     * neither applied nor saved on release.
     */
    public boolean strokeInsideImage;
    public ImageButton lassoButton;
    /**
     * Bitmap coordinates of the touch that started the current lasso.
     */
    public int lassoStartX;
    public int lassoStartY;
    /**
     * Image state beneath every history step; redrawCanvas starts each replay from it, and
     * applyOldestStep merges dropped steps into it.
     */
    public Bitmap baseBitmap;
    public LinearLayout mainLayout;
    public Point screenSize;
    public TextView offsetText;
    /**
     * Full-resolution decoded input; originalBitmap and baseBitmap are scaled versions of it.
     */
    public Bitmap sourceBitmap;
    public ImageButton restoreButton;
    public ImageButton redoButton;
    /**
     * Number of move events in the current stroke, counted up to moveThreshold by continueStroke.
     */
    public int moveCount;
    public ImageButton resetButton;
    /**
     * Set once a stroke has moved moveThreshold times; from then on extra fingers no longer turn
     * the gesture into a pan or zoom.
     */
    public boolean allowMultiTouch;
    /**
     * Scaled, unedited image; restore strokes paint it back through a shader, and revertLastFill
     * copies pixels from it.
     */
    public Bitmap originalBitmap;
    public ImageButton shareButton;
    public Uri selectedImageUri;
    public ProgressBar progressBar;
    /**
     * Set to 66 times density in setupLayout; vertical shift used for auto fill and color taps and
     * for magnifier mode 2.
     */
    public float targetOffset;
    public ImageButton targetAreaButton;
    /**
     * Pixels changed by the fill in progress; saveHistory moves the vector into fillPointsHistory
     * and starts a new one.
     */
    public Vector<Point> fillPoints;
    public int fillX;
    /**
     * Brush diameter in bitmap pixels, fixed at stroke start as brushSize / zoom; with brushSize
     * 70 and zoom 2 it is 35.
     */
    public int strokeWidth;
    public int fillY;
    /**
     * Working bitmap shown by touchImageView; editCanvas draws into it and redrawCanvas rebuilds
     * it.
     */
    public Bitmap editedBitmap;
    public LinearLayout thresholdContainer;
    public LinearLayout bottomBar;
    public LinearLayout lassoContainer;
    public LinearLayout bottomBarSecondary;
    public Aug_BrushView brushView;
    public LinearLayout topBar;
    public ImageButton undoButton;
    public Canvas editCanvas;
    /**
     * When true, reloadImage starts from the app-private file "BITMAP_EDITED" instead of the
     * scaled original.
     */
    public boolean loadEditedFromStorage;
    public LinearLayout widthContainer;
    /**
     * Display density truncated to an int, so a density of 2.75 becomes 2 in every layout sum
     * below.
     */
    public int density;
    public Aug_TouchImageView touchImageView;
    public ImageButton zoomButton;
    public Path drawPath;
    public CheckBox magnifierCheckBox;
    /**
     * 1 centres the magnifier on the brush offset, 2 on targetOffset.
     */
    public int magnifierMode = 1;
    /**
     * Brush diameter in screen pixels; the width seek bar shows it as brushSize - 20.
     */
    public float brushSize = 70.0F;
    // 1 erase, 2 restore, 3 target color, 4 auto fill, 7 lasso
    public int mode = 1;
    /**
     * Moves needed before allowMultiTouch is set.
     */
    public int moveThreshold = 20;
    /**
     * 0 idle, 1 single-finger drawing, 5 gesture handed to the image view for pan or zoom; undo,
     * redo, share and fit ignore clicks unless it is 0.
     */
    public int touchState = 0;
    /**
     * Vertical distance in screen pixels subtracted from the finger's y before mapping a stroke
     * point into the bitmap.
     */
    public int offset = 250;
    /**
     * Blur applied to live strokes through a BlurMaskFilter.
     */
    public float blurRadius = 1.0F;
    /**
     * Per-channel RGB tolerance used by isSimilarColor; each auto fill tap resets it to 25.
     */
    public int threshold = 50;
    public int buttonMargin = 0;
    /**
     * Largest number of undo steps kept; saveHistory merges older steps into baseBitmap.
     */
    public int maxHistory = 10;
    /**
     * Index i of strokeWidths, strokeModes, paths and fillPointsHistory together describe history
     * step i, so every change must touch all four lists.
     */
    public Vector<Integer> strokeWidths = new Vector<>();
    public float lastX = 0.0F;
    public float lastY = 0.0F;
    // History entry modes: 1 erase, 2 restore, 6 pixel fill, 7 lasso
    public Vector<Integer> strokeModes = new Vector<>();
    public boolean zoomMode = false;
    public SeekBar offsetSeekBar = null;
    public SeekBar lassoSeekBar = null;
    /**
     * Stroke or lasso paths in bitmap coordinates; fill steps store their empty drawPath here as
     * well.
     */
    public ArrayList<Path> paths = new ArrayList<>();
    /**
     * Redo lists mirror the four history lists and are filled by undo in the same order.
     */
    public Vector<Integer> redoStrokeWidths = new Vector<>();
    public Vector<Integer> redoStrokeModes = new Vector<>();
    public ArrayList<Path> redoPaths = new ArrayList<>();
    public ArrayList<Vector<Point>> redoFillPoints = new ArrayList<>();
    public ArrayList<Vector<Point>> fillPointsHistory = new ArrayList<>();
    public SeekBar thresholdSeekBar = null;
    public SeekBar widthSeekBar = null;
    public SeekBar smoothSeekBar = null;
    /**
     * Order is erase, auto, lasso, restore, zoom, and toolLabels uses the same order;
     * highlightTool pairs them by index.
     */
    public ImageView[] toolButtons = new ImageView[5];
    public TextView[] toolLabels = new TextView[5];

    /**
     * Static accessor used by ImageSaveTask to hide the progress bar.
     */
    public static ProgressBar getProgressBar(Aug_Activity_ImageEraser eraser) {
        return eraser.progressBar;
    }

    /**
     * Static entry points that let helper classes holding this activity trigger its final methods.
     */
    public static void callStartFill(Aug_Activity_ImageEraser eraser) {
        eraser.startFill();
    }

    public static void callSaveHistory(Aug_Activity_ImageEraser eraser) {
        eraser.saveHistory();
    }

    /**
     * Switches to auto fill (mode 4) with the crosshair preview. Mode is set to 4 before the
     * replay when leaving restore, so redrawCanvas does not add the restore overlay back.
     */
    public void selectAutoMode() {
        updateStrokePreview(70, 2);
        fillApplied = false;
        if (mode != 4) {
            fillApplied = false;
        }
        widthContainer.setVisibility(View.GONE);
        thresholdContainer.setVisibility(View.VISIBLE);
        lassoContainer.setVisibility(View.GONE);
        if (mode == 2) {
            mode = 4;
            redrawCanvas(false);
        }
        brushView.setMode(2);
        mode = 4;
        highlightTool(targetAreaButton);
        zoomMode = false;
        brushView.invalidate();
    }

    /**
     * Moves the newest entry of each history list onto the redo lists in one step, keeping both
     * sets aligned, then replays the remaining history. Undo is disabled once the last entry is
     * gone; nothing happens while a gesture is in progress.
     */
    public void undo() {
        if (touchState != 0) {
            System.out.println("undoBtnClicked return");
            return;
        }
        fillApplied = false;
        int size = paths.size();
        if (size != 0) {
            if (size == 1) {
                undoButton.setEnabled(false);
            }
            size--;
            redoFillPoints.add(fillPointsHistory.remove(size));
            redoPaths.add(paths.remove(size));
            redoStrokeModes.add(strokeModes.remove(size));
            redoStrokeWidths.add(strokeWidths.remove(size));
            if (!redoButton.isEnabled()) {
                redoButton.setEnabled(true);
            }
            redrawCanvas(false);
        }
    }

    /**
     * Acts only when the newest step is a pixel fill (mode 6): each recorded pixel gets its value
     * from originalBitmap, then the step is dropped from all four lists. History must be
     * non-empty, since index -1 would throw.
     */
    public void revertLastFill() {
        int last = paths.size() - 1;
        if (strokeModes.get(last) == 6) {
            Vector<Point> points = fillPointsHistory.get(last);
            for (int index = 0; index < points.size(); index++) {
                Point point = points.get(index);
                Bitmap edited = this.editedBitmap;
                int x = point.x;
                int y = point.y;
                edited.setPixel(x, y, originalBitmap.getPixel(x, y));
            }
            fillPointsHistory.remove(last);
            paths.remove(last);
            strokeModes.remove(last);
            strokeWidths.remove(last);
        }
    }

    /**
     * Shifts the brush circle by the change in offset so it follows the new offset; brush offset
     * 250 and new offset 300 move centerY down by 50.
     */
    public void updateOffset() {
        Aug_BrushView brush = this.brushView;
        float delta = offset - brush.offset;
        brush.centerY += delta;
        brush.offset = offset;
        brush.invalidate();
    }

    public void updateBrushRadius() {
        Aug_BrushView brush = this.brushView;
        brush.radius = brushSize / 2.0F;
        brush.invalidate();
    }

    /**
     * With zoomMode set, handleTouch gives every touch to the image view for pan and zoom, and
     * brush mode 0 is shown.
     */
    public void selectZoomMode() {
        zoomMode = true;
        highlightTool(zoomButton);
        brushView.setMode(0);
        brushView.invalidate();
    }

    /**
     * Hides the threshold bar, blocks all window touches and disables the threshold seek bar
     * before StartFillRunnable is posted to run 100 ms later on this thread's looper.
     */
    public final void startFill() {
        thresholdContainer.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        thresholdSeekBar.setEnabled(false);
        new Handler().postDelayed(new StartFillRunnable(this), 100L);
    }

    /**
     * Keeps only the pixels inside the lasso. A copy of the edit is taken first, because the
     * canvas then clears that same bitmap; the path is drawn with a default fill paint as a mask,
     * and SRC_IN draws the copy back only where the mask is opaque.
     */
    public final void applyLasso() {
        Bitmap edited = this.editedBitmap;
        Bitmap bitmap = edited.copy(edited.getConfig(), true);
        new Canvas(bitmap).drawBitmap(this.editedBitmap, 0.0F, 0.0F, null);
        editCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        editCanvas.drawPath(drawPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        editCanvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        touchImageView.invalidate();
    }

    /**
     * Redraws the whole current path on every move. Erase uses a transparent color with SRC so
     * pixels are replaced by transparency rather than blended over; restore paints through a
     * shader of originalBitmap, which is the same size as the edit, so each pixel gets its
     * original value back.
     */
    public final void drawCurrentStroke() {
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        if (mode == 1) {
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (mode == 2) {
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setColor(Color.WHITE);
            paint.setShader(shader);
        }
        editCanvas.drawPath(drawPath, paint);
        touchImageView.invalidate();
    }

    /**
     * Leaving restore replays history, which rebuilds editedBitmap without the tinted original
     * behind it; the replay is skipped when history is empty.
     */
    public void selectEraseMode() {
        updateStrokePreview((int) brushSize, 1);
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.GONE);
        if (mode == 2) {
            mode = 1;
            if (paths.size() > 0) {
                redrawCanvas(false);
            }
        }
        zoomMode = false;
        mode = 1;
        highlightTool(eraseButton);
        brushView.setMode(1);
        brushView.invalidate();
    }

    /**
     * Ignored during a gesture; otherwise resets the image view's zoom.
     */
    public void fitImage() {
        if (touchState != 0) {
            System.out.println("fitBtnClicked return");
        } else {
            touchImageView.resetZoom();
        }
    }

    /**
     * Reads the app-private file "BITMAP_EDITED"; returns null when it is missing or cannot be
     * read, and decodeStream itself returns null for undecodable data.
     */
    public Bitmap loadEditedBitmapFromStorage() {
        System.out.println("dhaka gatBmEditedfromInternalStorage");
        try {
            FileInputStream stream = openFileInput("BITMAP_EDITED");
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("dhaka FileNotFoundException");
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dhaka IOException");
            return null;
        }
    }

    public PointF getTransform() {
        return touchImageView.getTransform();
    }

    public float getCurrentZoom() {
        return touchImageView.getCurrentZoom();
    }

    /**
     * Must run before setupLayout, which sizes these views, and before highlightTool, which walks
     * the two arrays filled here.
     */
    public void initViews() {
        mainLayout = (LinearLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.mainLayOut);
        widthContainer = (LinearLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.widthcontainer);
        thresholdContainer = (LinearLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.thresholdcontainer);
        lassoContainer = (LinearLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.lassocontainer);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.GONE);
        touchImageView = (Aug_TouchImageView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.drawingImageView);
        brushView = (Aug_BrushView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.brushContainingView);
        topBar = (LinearLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.topBar);
        bottomBar = (LinearLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.bottomBar);
        bottomBarSecondary = (LinearLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.bottomBar1);
        imageContainer = (RelativeLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.imageViewContainer);
        fitButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.fitBtn);
        resetButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.resetBtn);
        shareButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.shareBtn);
        undoButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.undoBtn);
        redoButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.redoBtn);
        lassoButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.lassoBtn);
        eraseButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.eraseBtn);
        restoreButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.restoreBtn);
        targetAreaButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.targetAreaBtn);
        zoomButton = (ImageButton) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.zoomBtn);
        lassoSeekBar = (SeekBar) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.lassoSeekBar);
        lassoSeekBar.setProgressDrawable(getResources()
                .getDrawable(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.drawable.aug_progress_bar));
        offsetSeekBar = (SeekBar) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.offsetSeekBar);
        offsetSeekBar.setProgressDrawable(getResources()
                .getDrawable(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.drawable.aug_progress_bar));
        smoothSeekBar = (SeekBar) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.smoothSeekBar);
        smoothSeekBar.setProgressDrawable(getResources()
                .getDrawable(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.drawable.aug_progress_bar));
        widthSeekBar = (SeekBar) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.widthSeekBar);
        widthSeekBar.setProgressDrawable(getResources()
                .getDrawable(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.drawable.aug_progress_bar));
        thresholdSeekBar = (SeekBar) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.thresholdSeekBar);
        thresholdSeekBar.setProgressDrawable(getResources()
                .getDrawable(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.drawable.aug_progress_bar));
        offsetText = (TextView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.ofsetText);
        ImageView[] views = toolButtons;
        views[0] = eraseButton;
        views[1] = targetAreaButton;
        views[2] = lassoButton;
        views[3] = restoreButton;
        views[4] = zoomButton;
        toolLabels[0] = (TextView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.txtErase);
        toolLabels[1] = (TextView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.txtAuto);
        toolLabels[2] = (TextView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.txtLasso);
        toolLabels[3] = (TextView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.txtRepair);
        toolLabels[4] = (TextView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.txtZoom);
    }

    /**
     * Returns false when there is no active network.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Switches to lasso (mode 7) with the crosshair preview; as in selectAutoMode, mode is set
     * before the replay so no restore overlay is drawn.
     */
    public void selectLassoMode() {
        updateStrokePreview(70, 2);
        widthContainer.setVisibility(View.GONE);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.VISIBLE);
        if (mode == 2) {
            mode = 7;
            redrawCanvas(false);
        }
        zoomMode = false;
        mode = 7;
        highlightTool(lassoButton);
        brushView.setMode(3);
        brushView.invalidate();
    }

    /**
     * The ad unit ID comes from a string resource; ImageSaveTask checks isLoaded before choosing
     * to show the ad.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Request 2 takes a bitmap from the result's "data" extra, request 1 decodes the picked URI
     * and rotates it by its stored orientation. Each path recycles the bitmaps it replaces, then
     * reloadImage rebuilds the scaled copies and clears history.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                if (sourceBitmap != null) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
                sourceBitmap = (Bitmap) intent.getExtras().get("data");
                loadEditedFromStorage = false;
                fitImage();
                reloadImage();
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                selectedImageUri = intent.getData();
                selectedImagePath = getPathFromUri(this, selectedImageUri);
                try {
                    if (sourceBitmap != null) {
                        sourceBitmap.recycle();
                        sourceBitmap = null;
                    }
                    if (originalBitmap != null) {
                        originalBitmap.recycle();
                        originalBitmap = null;
                    }
                    if (editedBitmap != null) {
                        editedBitmap.recycle();
                        editedBitmap = null;
                    }
                    InputStream input = getContentResolver().openInputStream(selectedImageUri);
                    sourceBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    Matrix matrix = new Matrix();
                    System.out.println("dhaka before setBitMap");
                    // Rotation in degrees from getImageOrientation, 0 when the query yields
                    // nothing.
                    matrix.postRotate(getImageOrientation(getBaseContext(), intent.getData()));
                    // createBitmap with the rotation matrix swaps width and height for 90 or 270
                    // degrees.
                    sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                    loadEditedFromStorage = false;
                    fitImage();
                    reloadImage();
                } catch (IOException e) {
                    System.out.println("dhaka before FileNotFoundException");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Order matters here: initPath creates drawPath before any touch, initViews finds the views
     * that setupLayout sizes, and setupLayout sets containerWidth, containerHeight and screenSize
     * before reloadImage and moveBrush read them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.layout.aug_eraser_activity);
        adContainer = (LinearLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.linerdata);
        adView = (AdView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.adView);
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        loadInterstitialAd();
        magnifierImage = (CircleImageView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.imageMag);
        magnifierLayout = (RelativeLayout) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.relMag);
        strokePreview = (ImageView) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.imageStroke);
        magnifierCheckBox = (CheckBox) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.checkbox);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        progressBar = (ProgressBar) findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        initPath();
        initViews();
        setupLayout();
        setClickListeners();
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        // The intent must carry an "image" file path; the bitmap is decoded only when that file
        // exists.
        String imagePath = getIntent().getStringExtra("image");
        File file = new File(imagePath);
        if (file.exists()) {
            sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        fitImage();
        loadEditedFromStorage = false;
        reloadImage();
        // Starts the brush in the middle of the screen.
        moveBrush(screenSize.x / 2, screenSize.y / 2);
        touchImageView.setOnTouchListener(new ImageTouchListener(this));
        smoothSeekBar.setMax(99);
        smoothSeekBar.setOnSeekBarChangeListener(new SmoothSeekListener(this));
        widthSeekBar.setMax(100);
        // Progress 50 corresponds to the initial brush size 70 minus 20.
        widthSeekBar.setProgress((int) (brushSize - 20.0F));
        updateStrokePreview((int) brushSize, 1);
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener(this));
        // Offset ranges from 0 to 350 and both offset bars start at the current 250.
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(offset);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener(this));
        lassoSeekBar.setMax(350);
        lassoSeekBar.setProgress(offset);
        lassoSeekBar.setOnSeekBarChangeListener(new LassoSeekListener(this));
        // Tolerance ranges from 0 to 50 and starts at 25, so the field's initial 50 is replaced
        // once the listener reports it.
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(25);
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
    }

    /**
     * The banner ad view follows the activity lifecycle: destroyed, paused and resumed along with
     * it.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        System.out.println("dhaka:onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("dhaka:onStop");
    }

    /**
     * When the image was scaled, a full-size white mask is drawn and the scaled edit is stretched
     * over it with DST_OUT, so the mask becomes opaque where the edit is transparent. DST_OUT of
     * that mask on the source then keeps the source in proportion to the edit's alpha: edit alpha
     * 255 gives mask alpha 0 and keeps the pixel, edit alpha 0 erases it, and alpha 128 leaves
     * about half.
     */
    public final void prepareOutputBitmap() {
        if (isScaled) {
            // Build a mask from the scaled edit and cut it out of the full-size source
            Bitmap mask = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            Rect src = new Rect(0, 0, this.editedBitmap.getWidth(), this.editedBitmap.getHeight());
            Rect dest = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            canvas.drawRect(dest, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(this.editedBitmap, src, dest, paint);
            outputBitmap = null;
            outputBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas outputCanvas = new Canvas(outputBitmap);
            outputCanvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, null);
            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            outputCanvas.drawBitmap(mask, 0.0F, 0.0F, maskPaint);
            return;
        }
        outputBitmap = null;
        Bitmap edited = this.editedBitmap;
        // Unscaled edits already match the source size, so the output is a mutable copy of the
        // edit.
        outputBitmap = edited.copy(edited.getConfig(), true);
    }

    /**
     * Entering restore shows the original faded behind the edit: a copy of the edit is taken first
     * because the canvas draws over that same bitmap, then the original, a white wash with alpha
     * 100 and the copy are stacked.
     */
    public void selectRestoreMode() {
        updateStrokePreview((int) brushSize, 1);
        if (mode != 2) {
            Bitmap edited = this.editedBitmap;
            Bitmap bitmap = edited.copy(edited.getConfig(), false);
            editCanvas.drawBitmap(originalBitmap, 0.0F, 0.0F, null);
            editCanvas.drawColor(Color.argb(100, 255, 255, 255));
            editCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        }
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.GONE);
        zoomMode = false;
        mode = 2;
        highlightTool(restoreButton);
        brushView.setMode(1);
        brushView.invalidate();
    }

    /**
     * Mirror of undo: the newest redo entry of each list returns to the history lists together,
     * undo is enabled again and history is replayed.
     */
    public void redo() {
        if (touchState != 0) {
            System.out.println("redoBtnClicked return");
            return;
        }
        fillApplied = false;
        int size = redoPaths.size();
        if (size != 0) {
            if (size == 1) {
                redoButton.setEnabled(false);
            }
            size--;
            fillPointsHistory.add(redoFillPoints.remove(size));
            paths.add(redoPaths.remove(size));
            strokeModes.add(redoStrokeModes.remove(size));
            strokeWidths.add(redoStrokeWidths.remove(size));
            if (!undoButton.isEnabled()) {
                undoButton.setEnabled(true);
            }
            redrawCanvas(false);
        }
    }

    /**
     * "Yes" is wired to the negative button and "No" to the neutral one.
     */
    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning!");
        builder.setMessage("Progress will be lost. Are you sure?");
        builder.setNeutralButton("No", new NeutralClickListener(this));
        builder.setNegativeButton("Yes", new NegativeClickListener(this));
        builder.show();
    }

    /**
     * Empties all eight history and redo lists and disables both buttons, as reloadImage needs for
     * a fresh image.
     */
    public void clearHistory() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        fillPointsHistory.clear();
        redoFillPoints.clear();
        paths.clear();
        strokeWidths.clear();
        strokeModes.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
        redoStrokeModes.clear();
    }

    /**
     * Called when a new stroke or fill starts, so redo cannot replay steps on top of a changed
     * image.
     */
    public void clearRedoHistory() {
        redoButton.setEnabled(false);
        redoFillPoints.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
        redoStrokeModes.clear();
    }

    /**
     * Rebuilds every bitmap from sourceBitmap. isScaled is reset first because getScaledBitmap
     * only sets it when it shrinks. editedBitmap is a new ARGB_8888 bitmap with the base drawn
     * into it, so it is mutable and has alpha whatever the base's origin. Ends with empty history
     * and the erase tool.
     */
    public void reloadImage() {
        isScaled = false;
        if (this.originalBitmap != null) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }
        if (this.editedBitmap != null) {
            this.editedBitmap.recycle();
            this.editedBitmap = null;
        }
        editCanvas = null;
        this.originalBitmap = getScaledBitmap(true);
        if (loadEditedFromStorage) {
            Bitmap bitmap = loadEditedBitmapFromStorage();
            if (bitmap != null) {
                baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
            } else {
                baseBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            baseBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        this.editedBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        editCanvas = new Canvas(this.editedBitmap);
        editCanvas.drawBitmap(baseBitmap, 0.0F, 0.0F, null);
        touchImageView.setImageBitmap(this.editedBitmap);
        clearHistory();
        selectEraseMode();
    }

    public void setClickListeners() {
        fitButton.setOnClickListener(new FitClickListener(this));
        resetButton.setOnClickListener(new ResetClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        lassoButton.setOnClickListener(new LassoClickListener(this));
        eraseButton.setOnClickListener(new EraseClickListener(this));
        restoreButton.setOnClickListener(new RestoreClickListener(this));
        targetAreaButton.setOnClickListener(new TargetAreaClickListener(this));
        zoomButton.setOnClickListener(new ZoomClickListener(this));
    }

    /**
     * Lays out for the current display. The image area is the screen height minus the three bars,
     * for example 1920 - (150 + 200 + 150) = 1420, and the progress bar is centred using half of a
     * 66 dp size.
     */
    public void setupLayout() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        defaultDisplay.getSize(screenSize);
        this.density = (int) getResources().getDisplayMetrics().density;
        targetOffset = this.density * 66;
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        imageContainer.getLayoutParams().height = screenSize.y
                - (topBar.getLayoutParams().height + bottomBar.getLayoutParams().height + bottomBarSecondary.getLayoutParams().height);
        progressBar.setTranslationX(screenSize.x / 2 - this.density * 33);
        progressBar.setTranslationY(imageContainer.getLayoutParams().height / 2 - this.density * 33);
        containerWidth = screenSize.x;
        containerHeight = imageContainer.getLayoutParams().height;
        // Space left after 105 dp of fixed items is split between the width and offset bars; 1080
        // px at density 3 gives (1080 - 315) / 2 = 382 each.
        int seekBarSpace = screenSize.x - (density * 55 + density * 50);
        int halfWidth = ((LinearLayout.LayoutParams) widthSeekBar.getLayoutParams()).width = seekBarSpace / 2;
        ((LinearLayout.LayoutParams) offsetSeekBar.getLayoutParams()).width = halfWidth;
        int screenWidth = screenSize.x;
        int thresholdWidth = screenWidth - density * 80;
        // Threshold bar width is the screen minus 80 dp, capped at 350 dp; at 1080 px and density
        // 3, 840 / 3 = 280 stays under the cap, so 840 is used.
        int limitedWidth = thresholdWidth / density > 350 ? density * 350 : thresholdWidth;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thresholdSeekBar.getLayoutParams();
        layoutParams.width = limitedWidth;
        thresholdSeekBar.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams fitParams = (LinearLayout.LayoutParams) fitButton.getLayoutParams();
        // The five top buttons each get a sixth of the screen width less buttonMargin; the five
        // tool buttons below get a fifth each.
        fitParams.width = screenSize.x / 6 - buttonMargin;
        fitButton.setLayoutParams(fitParams);
        LinearLayout.LayoutParams resetParams = (LinearLayout.LayoutParams) resetButton.getLayoutParams();
        resetParams.width = screenSize.x / 6 - buttonMargin;
        resetButton.setLayoutParams(resetParams);
        LinearLayout.LayoutParams undoParams = (LinearLayout.LayoutParams) undoButton.getLayoutParams();
        undoParams.width = screenSize.x / 6 - buttonMargin;
        undoButton.setLayoutParams(undoParams);
        LinearLayout.LayoutParams redoParams = (LinearLayout.LayoutParams) redoButton.getLayoutParams();
        redoParams.width = screenSize.x / 6 - buttonMargin;
        redoButton.setLayoutParams(redoParams);
        LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
        shareParams.width = screenSize.x / 6 - buttonMargin;
        shareButton.setLayoutParams(shareParams);
        LinearLayout.LayoutParams lassoParams = (LinearLayout.LayoutParams) lassoButton.getLayoutParams();
        lassoParams.width = screenSize.x / 5;
        lassoButton.setLayoutParams(lassoParams);
        LinearLayout.LayoutParams eraseParams = (LinearLayout.LayoutParams) eraseButton.getLayoutParams();
        eraseParams.width = screenSize.x / 5;
        eraseButton.setLayoutParams(eraseParams);
        LinearLayout.LayoutParams restoreParams = (LinearLayout.LayoutParams) restoreButton.getLayoutParams();
        restoreParams.width = screenSize.x / 5;
        restoreButton.setLayoutParams(restoreParams);
        LinearLayout.LayoutParams targetParams = (LinearLayout.LayoutParams) targetAreaButton.getLayoutParams();
        targetParams.width = screenSize.x / 5;
        targetAreaButton.setLayoutParams(targetParams);
        LinearLayout.LayoutParams zoomParams = (LinearLayout.LayoutParams) zoomButton.getLayoutParams();
        zoomParams.width = screenSize.x / 5;
        zoomButton.setLayoutParams(zoomParams);
    }

    /**
     * In restore mode the edit is first rebuilt without the overlay so the output holds clean
     * pixels, then the original and a green wash with alpha 150 are drawn back behind it for
     * further restoring. Saving runs in ImageSaveTask with the progress bar shown.
     */
    public void shareImage() {
        if (touchState != 0) {
            System.out.println("shareBtnClicked return");
            return;
        }
        if (mode == 2) {
            redrawCanvas(true);
            prepareOutputBitmap();
            Bitmap edited = this.editedBitmap;
            Bitmap bitmap = edited.copy(edited.getConfig(), false);
            editCanvas.drawBitmap(originalBitmap, 0.0F, 0.0F, null);
            editCanvas.drawColor(Color.argb(150, 0, 255, 20));
            editCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        } else {
            prepareOutputBitmap();
        }
        progressBar.setVisibility(View.VISIBLE);
        saveAsJpeg = false;
        new ImageSaveTask().execute(new String[0]);
    }

    /**
     * Non-cancelable dialog with an animated image; ImageSaveTask posts AdDialogDismissRunnable 3
     * seconds after showing it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater()
                .inflate(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.layout.aug_dialog_ad, null);
        builder.setView(view);
        builder.setCancelable(false);
        ((GifView) view.findViewById(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.id.gifView))
                .setImageResource(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.mipmap.ad);
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    public static void callHandleTouch(Aug_Activity_ImageEraser eraser, View view, MotionEvent event) {
        eraser.handleTouch(view, event);
    }

    /**
     * Looks up the file path in the media DATA column; returns null when the query gives no
     * cursor, the column is absent or there is no row, and closes the cursor in every case.
     */
    public String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return columnIndex < 0 || !cursor.moveToFirst() ? null : cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Once the history holds maxHistory steps, the oldest is removed from all four lists, so at
     * most 10 are kept. Tool modes map to step modes as 1 to 1, 2 to 2, 3 and 4 to 6, and 7 to 7.
     * The current drawPath and fillPoints objects are handed to the lists and fresh ones created,
     * so the next step cannot change a stored one.
     */
    public final void saveHistory() {
        if (paths.size() >= maxHistory) {
            // Oldest step is merged into the base bitmap before it is dropped
            applyOldestStep();
            fillPointsHistory.remove(0);
            paths.remove(0);
            strokeModes.remove(0);
            strokeWidths.remove(0);
        }
        // Buttons are updated only on the first step after an empty history.
        if (paths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
        if (mode == 1) {
            strokeModes.add(1);
        } else if (mode == 2) {
            strokeModes.add(2);
        } else if (mode != 4 && mode != 3) {
            if (mode == 7) {
                strokeModes.add(7);
            }
        } else {
            strokeModes.add(6);
        }
        strokeWidths.add(this.strokeWidth);
        paths.add(drawPath);
        drawPath = new Path();
        fillPointsHistory.add(fillPoints);
        fillPoints = new Vector<>();
    }

    public static void callFloodFill(Aug_Activity_ImageEraser eraser, Bitmap bitmap, Point point, int targetColor, int replacementColor) {
        eraser.floodFill(bitmap, point, targetColor, replacementColor);
    }

    /**
     * Routes touches. Drawing needs zoomMode off and one finger, or more fingers once
     * allowMultiTouch is set; anything else goes to the image view for pan and zoom. Down starts a
     * stroke or lasso, move extends and draws it, and up applies the auto fill, color replace,
     * lasso or history step for the active mode.
     */
    public final void handleTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (!zoomMode && (event.getPointerCount() == 1 || allowMultiTouch)) {
            if (action == MotionEvent.ACTION_DOWN) {
                strokeInsideImage = false;
                // The image view sees the down event too, so a gesture that later becomes a pinch
                // has its starting point.
                touchImageView.onTouchEvent(event);
                touchState = 1;
                this.moveCount = 0;
                allowMultiTouch = false;
                if (mode == 1 || mode == 2 || mode == 7) {
                    startStroke((Aug_TouchImageView) view, editedBitmap, event.getX(), event.getY());
                }
                if (this.mode == 7) {
                    brushView.startLassoPath(event.getX(), event.getY());
                }
                moveBrush(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (magnifierCheckBox.isChecked()) {
                    try {
                        magnifierLayout.setVisibility(View.VISIBLE);
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Bitmap drawingCache = view.getDrawingCache();
                        // The 150-px magnifier crop is centred on the brush point, not the finger:
                        // lastX 500, lastY 900 and offset 250 crop from (425, 575), around (500,
                        // 650). lastX and lastY still hold the previous move here, as they are
                        // updated further down.
                        float left = lastX - 75;
                        float top = 0.0F;
                        float centerY;
                        float shift;
                        if (magnifierMode == 1) {
                            centerY = lastY - 75;
                            shift = brushView.offset;
                            top = centerY - shift;
                        } else if (magnifierMode == 2) {
                            centerY = lastY - 75;
                            shift = targetOffset;
                            top = centerY - shift;
                        }
                        Matrix matrix = new Matrix();
                        matrix.postScale(1.0F, 1.0F);
                        Bitmap bitmap = Bitmap.createBitmap(drawingCache, Math.round(left), Math.round(top), 150, 150,
                                matrix, true);
                        magnifierImage.setImageBitmap(bitmap);
                        magnifierImage.invalidate();
                        view.destroyDrawingCache();
                        view.setDrawingCacheEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (touchState == 1) {
                    lastX = event.getX();
                    lastY = event.getY();
                    if (this.mode == 7) {
                        brushView.extendLassoPath(event.getX(), event.getY());
                    }
                    moveBrush(lastX, lastY);
                    if (mode == 1 || mode == 2 || mode == 7) {
                        continueStroke((Aug_TouchImageView) view, editedBitmap, lastX, lastY);
                        // Lasso is not drawn into the bitmap while moving; its preview lives on
                        // the brush view and applyLasso runs on release.
                        if (this.mode != 7) {
                            drawCurrentStroke();
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                if (touchState == 1) {
                    if (mode == 4) {
                        // Each auto fill tap resets the tolerance to 25 before the fill starts.
                        threshold = 25;
                        thresholdSeekBar.setProgress(threshold);
                        startAutoFill(event.getX(), event.getY());
                    } else if (mode == 3) {
                        applyTargetColor(event.getX(), event.getY());
                    } else if ((mode == 1 || mode == 2 || mode == 7) && this.moveCount > 0) {
                        if (this.mode == 7) {
                            brushView.lassoPath.reset();
                            brushView.invalidate();
                            if (strokeInsideImage) {
                                applyLasso();
                            }
                        }
                        if (strokeInsideImage) {
                            saveHistory();
                        }
                    }
                }
                allowMultiTouch = false;
                this.moveCount = 0;
                touchState = 0;
            }
        } else {
            // A second finger or zoom mode during a stroke discards it: erase and restore replay
            // history to wipe the partial stroke and reset the path, and a lasso preview is
            // cleared.
            if (this.moveCount > 0) {
                if (mode != 1 && mode != 2) {
                    if (mode == 7) {
                        brushView.lassoPath.reset();
                        brushView.invalidate();
                    }
                } else {
                    redrawCanvas(false);
                    drawPath.reset();
                }
                this.moveCount = 0;
            }
            touchImageView.onTouchEvent(event);
            touchState = 5;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            magnifierLayout.setVisibility(View.GONE);
            touchState = 0;
        }
    }

    /**
     * Type 1 draws a filled red circle of the given diameter, doubled on screens smaller than
     * large (70 becomes 140 px); type 2 draws a fixed 70-px crosshair; any other type clears the
     * preview.
     */
    public void updateStrokePreview(int size, int type) {
        Bitmap bitmap;
        if (type != 1) {
            if (type != 2) {
                bitmap = null;
            } else {
                // Crosshair preview
                bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.argb(200, 255, 0, 0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setAntiAlias(true);
                float center = 35;
                canvas.drawCircle(center, center, 33, paint);
                paint.setStrokeWidth(1.0F);
                float length = 70;
                canvas.drawLine(0.0F, center, length, center, paint);
                canvas.drawLine(center, 0.0F, center, length, paint);
            }
        } else {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(200, 255, 0, 0));
            float radius = size / 2;
            canvas.drawCircle(radius, radius, radius, paint);
            if (!isLargeScreen(getApplicationContext())) {
                Matrix matrix = new Matrix();
                matrix.postScale(2.0F, 2.0F);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        strokePreview.setImageBitmap(bitmap);
        strokePreview.invalidate();
    }

    /**
     * Hands the finger position, current offset and radius to the brush view and redraws it.
     */
    public void moveBrush(float x, float y) {
        Aug_BrushView brush = this.brushView;
        brush.offset = this.offset;
        brush.centerX = x;
        brush.centerY = y;
        brush.radius = brushSize / 2.0F;
        brush.invalidate();
    }

    /**
     * Fits the source to the image area: wider-than-tall images fit containerWidth, others fit
     * containerHeight. A 4000x3000 source in a 1080-wide area gives 1080x810 at ratio 0.27. A
     * scaled copy is made only when neither target side exceeds the source; a 600x800 source with
     * height 1420 is copied at full size and isScaled stays false.
     */
    public Bitmap getScaledBitmap(boolean scale) {
        float width = sourceBitmap.getWidth();
        float height = sourceBitmap.getHeight();
        float targetHeight;
        float targetWidth;
        if (width > height) {
            targetHeight = containerWidth * height / width;
            targetWidth = containerWidth;
        } else {
            targetHeight = containerHeight;
            targetWidth = containerHeight * width / height;
        }
        if (!(targetWidth > width) && !(targetHeight > height)) {
            Bitmap bitmap = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            float ratio = targetWidth / width;
            Matrix matrix = new Matrix();
            matrix.postTranslate(0.0F, (targetHeight - height * ratio) / 2.0F);
            matrix.preScale(ratio, ratio);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(sourceBitmap, matrix, paint);
            isScaled = true;
            return bitmap;
        }
        return sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Screen point to bitmap point is ((x - transX) / zoom, (y - offset - transY) / zoom); x 540,
     * y 900, offset 250, transform (0, 100) and zoom 2 give (270, 275). Starting a stroke also
     * discards redo history.
     */
    public final void startStroke(Aug_TouchImageView view, Bitmap bitmap, float x, float y) {
        float zoom = getCurrentZoom();
        float adjustedY = y - this.offset;
        if (redoPaths.size() > 0) {
            clearRedoHistory();
        }
        PointF transform = getTransform();
        double dx = x - transform.x;
        double scale = zoom;
        int imageX = (int) (float) (dx / scale);
        double dy = adjustedY - transform.y;
        int imageY = (int) (float) (dy / scale);
        drawPath.moveTo(imageX, imageY);
        if (this.mode == 7) {
            lassoStartX = imageX;
            lassoStartY = imageY;
        }
        strokeWidth = (int) (brushSize / zoom);
    }

    /**
     * Makes every pixel in the whole bitmap similar to the tapped one transparent, not only a
     * connected area. The tap must hit an in-bounds pixel whose value is not 0; the tapped color
     * is read before replaceColor changes it, and a step is saved only when pixels were recorded.
     */
    public final void applyTargetColor(float x, float y) {
        fillApplied = false;
        float zoom = getCurrentZoom();
        float adjustedY = y - this.targetOffset;
        PointF transform = getTransform();
        double dx = x - transform.x;
        double scale = zoom;
        int imageX = (int) (float) (dx / scale);
        double dy = adjustedY - transform.y;
        int imageY = (int) (float) (dy / scale);
        if (imageX >= 0 && imageX < this.editedBitmap.getWidth() && imageY >= 0 && imageY < this.editedBitmap.getHeight()
                && this.editedBitmap.getPixel(imageX, imageY) != Color.TRANSPARENT) {
            fillX = imageX;
            fillY = imageY;
            Bitmap edited = this.editedBitmap;
            replaceColor(edited, edited.getPixel(imageX, imageY), Color.TRANSPARENT);
            if (fillPoints.size() != 0) {
                fillApplied = true;
                if (redoPaths.size() > 0) {
                    clearRedoHistory();
                }
                Log.e("come from", "apply replace color");
                saveHistory();
            }
        }
    }

    /**
     * Must run before the first touch, since startStroke and floodFill write into these objects.
     */
    public final void initPath() {
        drawPath = new Path();
        fillPoints = new Vector<>();
    }

    /**
     * Returns the ORIENTATION value in degrees when the first row has it as the projected column,
     * and 0 when there is no cursor or row.
     */
    public static int getImageOrientation(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION) == 0) {
                return cursor.getInt(0);
            }
            cursor.close();
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * Merges history step 0 into baseBitmap with the same drawing rules redrawCanvas uses, so a
     * replay from the new base without that step gives the same image. The lasso branch copies the
     * base first because its canvas then clears that same bitmap.
     */
    public void applyOldestStep() {
        Canvas canvas = new Canvas(baseBitmap);
        for (int index = 0; index < 1; index++) {
            int width = strokeWidths.get(index);
            int stepMode = strokeModes.get(index);
            Paint paint = new Paint();
            if (stepMode == 1) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(width);
                canvas.drawPath(paths.get(index), paint);
            } else if (stepMode == 2) {
                paint.setStrokeWidth(width);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(shader);
                canvas.drawPath(paths.get(index), paint);
            } else if (stepMode == 7) {
                Bitmap base = baseBitmap;
                Bitmap copy = base.copy(base.getConfig(), true);
                new Canvas(copy).drawBitmap(baseBitmap, 0.0F, 0.0F, null);
                Canvas lassoCanvas = new Canvas(baseBitmap);
                lassoCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint lassoPaint = new Paint();
                lassoPaint.setAntiAlias(true);
                lassoCanvas.drawPath(paths.get(index), lassoPaint);
                lassoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                lassoCanvas.drawBitmap(copy, 0.0F, 0.0F, lassoPaint);
            } else if (stepMode == 6) {
                Vector<Point> points = fillPointsHistory.get(index);
                for (int pointIndex = 0; pointIndex < points.size(); pointIndex++) {
                    Point point = points.get(pointIndex);
                    baseBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * True for the large and xlarge screen size buckets.
     */
    public boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Counts moves up to moveThreshold, enabling multi-touch drawing when the count reaches it,
     * then maps the point as startStroke does. A point counts as inside only strictly past 0, so
     * column and row 0 do not set strokeInsideImage; the path is extended even with points outside
     * the bitmap.
     */
    public final void continueStroke(Aug_TouchImageView view, Bitmap bitmap, float x, float y) {
        int count = this.moveCount;
        int limit = this.moveThreshold;
        if (count < limit) {
            this.moveCount = count + 1;
            if (this.moveCount == limit) {
                allowMultiTouch = true;
            }
        }
        float zoom = getCurrentZoom();
        float adjustedY = y - this.offset;
        PointF transform = getTransform();
        double dx = x - transform.x;
        double scale = zoom;
        int imageX = (int) (float) (dx / scale);
        double dy = adjustedY - transform.y;
        int imageY = (int) (float) (dy / scale);
        if (!strokeInsideImage && imageX > 0 && imageX < bitmap.getWidth() && imageY > 0 && imageY < bitmap.getHeight()) {
            strokeInsideImage = true;
        }
        drawPath.lineTo(imageX, imageY);
    }

    /**
     * Maps the tap with targetOffset; a tap inside the bitmap stores the fill coordinates and
     * hands off to startFill, which runs the fill later.
     */
    public final void startAutoFill(float x, float y) {
        Log.e("appply", "flood fill");
        fillApplied = false;
        float zoom = getCurrentZoom();
        float adjustedY = y - this.targetOffset;
        PointF transform = getTransform();
        double dx = x - transform.x;
        double scale = zoom;
        int imageX = (int) (float) (dx / scale);
        double dy = adjustedY - transform.y;
        int imageY = (int) (float) (dy / scale);
        if (imageX >= 0 && imageX < editedBitmap.getWidth() && imageY >= 0 && imageY < editedBitmap.getHeight()) {
            fillApplied = true;
            fillX = imageX;
            fillY = imageY;
            fillFinished = false;
            startFill();
        }
    }

    /**
     * Clears editedBitmap, draws baseBitmap and replays every step in order, so step order
     * matters: a lasso step clears everything outside its path, including effects of earlier
     * steps. With skipRefresh true neither the restore overlay nor the view refresh happens, which
     * shareImage uses to get clean pixels.
     */
    public void redrawCanvas(boolean skipRefresh) {
        editCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        editCanvas.drawBitmap(baseBitmap, 0.0F, 0.0F, null);
        for (int index = 0; index < paths.size(); index++) {
            int width = strokeWidths.get(index);
            int stepMode = strokeModes.get(index);
            Paint paint = new Paint();
            if (stepMode == 1) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(width);
                editCanvas.drawPath(paths.get(index), paint);
            } else if (stepMode == 2) {
                paint.setStrokeWidth(width);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(shader);
                editCanvas.drawPath(paths.get(index), paint);
            } else if (stepMode == 7) {
                // The lasso replay copies the edit before its canvas clears that same bitmap, then
                // keeps the copy only inside the path.
                Bitmap edited = this.editedBitmap;
                Bitmap copy = edited.copy(edited.getConfig(), true);
                new Canvas(copy).drawBitmap(this.editedBitmap, 0.0F, 0.0F, null);
                Canvas canvas = new Canvas(this.editedBitmap);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint lassoPaint = new Paint();
                canvas.drawPath(paths.get(index), lassoPaint);
                lassoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(copy, 0.0F, 0.0F, lassoPaint);
            } else if (stepMode == 6) {
                Vector<Point> points = fillPointsHistory.get(index);
                for (int pointIndex = 0; pointIndex < points.size(); pointIndex++) {
                    Point point = points.get(pointIndex);
                    this.editedBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                }
            }
        }
        if (!skipRefresh) {
            // In restore mode, the original plus a green wash with alpha 150 is drawn beneath the
            // replayed edit so erased areas show what can be restored.
            if (mode == 2) {
                Bitmap edited = this.editedBitmap;
                Bitmap bitmap = edited.copy(edited.getConfig(), false);
                editCanvas.drawBitmap(originalBitmap, 0.0F, 0.0F, null);
                editCanvas.drawColor(Color.argb(150, 0, 255, 20));
                editCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            }
            touchImageView.invalidate();
        }
    }

    /**
     * Writes into a "Background" folder at the external storage root, naming the file from month,
     * day, year, hour, minute and second joined without separators or padding; Calendar.MONTH
     * starts at 0. Type 2 first writes a .jpg at quality 100, then every type writes a .png with
     * the same name, and the PNG file is returned, or null when a stream cannot be opened.
     */
    public File saveBitmap(Bitmap bitmap, int type) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Background");
        folder.mkdir();
        Calendar calendar = Calendar.getInstance();
        String name = toText(calendar.get(Calendar.MONTH)) + toText(calendar.get(Calendar.DAY_OF_MONTH))
                + toText(calendar.get(Calendar.YEAR)) + toText(calendar.get(Calendar.HOUR_OF_DAY))
                + toText(calendar.get(Calendar.MINUTE)) + toText(calendar.get(Calendar.SECOND));
        FileOutputStream stream;
        if (type == 2) {
            try {
                File jpgFile = new File(folder, name + ".jpg");
                stream = new FileOutputStream(jpgFile);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            stream = null;
        }
        File pngFile = new File(folder, name + ".png");
        try {
            stream = new FileOutputStream(pngFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        try {
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pngFile;
    }

    public String toText(int value) {
        return String.valueOf(value);
    }

    /**
     * Copies the bitmap over a white background, so transparent areas come out white in formats
     * without alpha such as JPEG.
     */
    public Bitmap whiteBackground(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        result.eraseColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        return result;
    }

    // Scanline flood fill; every changed pixel is recorded in fillPoints
    public final void floodFill(Bitmap bitmap, Point point, int targetColor, int replacementColor) {
        // A transparent seed color fills nothing and clears fillApplied.
        if (targetColor == Color.TRANSPARENT) {
            fillApplied = false;
            return;
        }
        Queue<Point> queue = new LinkedList<>();
        queue.add(point);
        while (queue.size() > 0) {
            // Points can be queued more than once; a point already filled fails this check when
            // polled and is skipped. Filled pixels stop matching only because isSimilarColor
            // rejects the replacement, which holds for Color.TRANSPARENT since a value of 0 never
            // matches.
            Point current = queue.poll();
            if (isSimilarColor(bitmap.getPixel(current.x, current.y), targetColor)) {
                Point right = new Point(current.x + 1, current.y);
                // The left scan moves the polled point itself, while the right scan starts from
                // its own copy at x + 1; above and below neighbours that still match are queued
                // for their own row scans.
                while (current.x >= 0 && isSimilarColor(bitmap.getPixel(current.x, current.y), targetColor)) {
                    bitmap.setPixel(current.x, current.y, replacementColor);
                    fillPoints.add(new Point(current.x, current.y));
                    if (current.y > 0 && isSimilarColor(bitmap.getPixel(current.x, current.y - 1), targetColor)) {
                        queue.add(new Point(current.x, current.y - 1));
                    }
                    if (current.y < bitmap.getHeight() - 1 && isSimilarColor(bitmap.getPixel(current.x, current.y + 1), targetColor)) {
                        queue.add(new Point(current.x, current.y + 1));
                    }
                    current.x--;
                }
                while (right.x < bitmap.getWidth() && isSimilarColor(bitmap.getPixel(right.x, right.y), targetColor)) {
                    bitmap.setPixel(right.x, right.y, replacementColor);
                    fillPoints.add(new Point(right.x, right.y));
                    if (right.y > 0 && isSimilarColor(bitmap.getPixel(right.x, right.y - 1), targetColor)) {
                        queue.add(new Point(right.x, right.y - 1));
                    }
                    if (right.y < bitmap.getHeight() - 1 && isSimilarColor(bitmap.getPixel(right.x, right.y + 1), targetColor)) {
                        queue.add(new Point(right.x, right.y + 1));
                    }
                    right.x++;
                }
            }
        }
    }

    /**
     * Scans column by column over the whole bitmap, changing and recording each matching pixel
     * whether or not it touches the tapped one.
     */
    public void replaceColor(Bitmap bitmap, int targetColor, int replacementColor) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (isSimilarColor(bitmap.getPixel(x, y), targetColor)) {
                    bitmap.setPixel(x, y, replacementColor);
                    fillPoints.add(new Point(x, y));
                }
            }
        }
        Log.e("invalidate", "occur");
        touchImageView.invalidate();
    }

    /**
     * Only the exact value 0 counts as transparent and never matches. Other colors match exactly
     * or when every RGB channel is within threshold, alpha ignored: with threshold 25,
     * (200,100,50) against (220,90,60) differs by 20, 10 and 10, so it matches.
     */
    public boolean isSimilarColor(int color, int targetColor) {
        if (color != Color.TRANSPARENT && targetColor != Color.TRANSPARENT) {
            if (color == targetColor) {
                return true;
            }
            int redDiff = Math.abs(Color.red(color) - Color.red(targetColor));
            int greenDiff = Math.abs(Color.green(color) - Color.green(targetColor));
            int blueDiff = Math.abs(Color.blue(color) - Color.blue(targetColor));
            if (redDiff <= threshold && greenDiff <= threshold && blueDiff <= threshold) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tints the matching tool button and its label with the accent color and the other four white.
     */
    public void highlightTool(ImageView view) {
        int index = 0;
        while (true) {
            ImageView[] views = toolButtons;
            if (index >= views.length) {
                return;
            }
            if (views[index] == view) {
                views[index].setColorFilter(ContextCompat.getColor(this,
                        renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.color.colorAccent));
                toolLabels[index].setTextColor(getResources()
                        .getColor(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.color.colorAccent));
            } else {
                views[index].setColorFilter(ContextCompat.getColor(this,
                        renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.color.white));
                toolLabels[index].setTextColor(getResources()
                        .getColor(renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.R.color.white));
            }
            index++;
        }
    }

    /**
     * onPreExecute blocks touches, doInBackground writes outputBitmap, and onPostExecute restores
     * input and moves on to the ad or the feather screen.
     */
    public class ImageSaveTask extends AsyncTask<String, Void, Boolean> {
        public File savedFile;

        public ImageSaveTask() {}

        @Override
        public Boolean doInBackground(String... params) {
            try {
                if (Aug_Activity_ImageEraser.this.saveAsJpeg) {
                    savedFile = Aug_Activity_ImageEraser.this.saveBitmap(
                            Aug_Activity_ImageEraser.this.whiteBackground(Aug_Activity_ImageEraser.this.outputBitmap), 2);
                } else {
                    savedFile = Aug_Activity_ImageEraser.this.saveBitmap(Aug_Activity_ImageEraser.this.outputBitmap, 1);
                }
                // Success means saveBitmap returned a file; any exception also counts as failure.
                return savedFile != null;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPreExecute() {
            Aug_Activity_ImageEraser.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public void onPostExecute(Boolean result) {
            Aug_Activity_ImageEraser.getProgressBar(Aug_Activity_ImageEraser.this).setVisibility(View.GONE);
            Aug_Activity_ImageEraser.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!result) {
                Toast.makeText(Aug_Activity_ImageEraser.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // With a loaded ad, the dialog is shown and dismissed by a runnable after 3 seconds;
            // otherwise the saved file's URI goes straight to the feather activity.
            if (Aug_Activity_ImageEraser.this.interstitialAd.isLoaded()) {
                Aug_Activity_ImageEraser.this.showAdDialog();
                new Handler().postDelayed(new AdDialogDismissRunnable(this, Aug_Activity_ImageEraser.this), 3000L);
            } else {
                Intent intent = new Intent(Aug_Activity_ImageEraser.this.getApplicationContext(),
                        Aug_Activity_ImageFeather.class);
                intent.setData(Uri.fromFile(savedFile));
                Aug_Activity_ImageEraser.this.startActivity(intent);
            }
            // The ad listener is attached after every successful save, whichever branch ran.
            Aug_Activity_ImageEraser.this.interstitialAd.setAdListener(new AdCloseListener(this, Aug_Activity_ImageEraser.this));
        }
    }
}

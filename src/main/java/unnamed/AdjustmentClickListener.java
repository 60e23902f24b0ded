/*
 * Handles a click for one adjustment. The editor gives each instance its own seek bar and name.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

// shows, inside hdrPanel, only the seek bar of one adjustment and its name
public class AdjustmentClickListener implements View.OnClickListener {
    public Aug_Activity_ImageEditor editor;
    public SeekBar seekBar;
    public String name;

    public AdjustmentClickListener(Aug_Activity_ImageEditor editor, SeekBar seekBar, String name) {
        this.editor = editor;
        this.seekBar = seekBar;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        editor.saturationSeekBar.setVisibility(View.GONE);
        editor.contrastSeekBar.setVisibility(View.GONE);
        editor.brightnessSeekBar.setVisibility(View.GONE);
        editor.temperatureSeekBar.setVisibility(View.GONE);
        // This must come after the four hides because the chosen bar is one of them; in the other
        // order it would end up hidden.
        seekBar.setVisibility(View.VISIBLE);
        editor.seekLabel.setText(name);
    }
}

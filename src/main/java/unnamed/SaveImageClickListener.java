/*
 * Same save behaviour as SaveClickListener under another name; it adds nothing to its parent.
 */
package unnamed;

import renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities.Aug_Activity_ImageEditor;

public class SaveImageClickListener extends SaveClickListener {
    public SaveImageClickListener(Aug_Activity_ImageEditor editor) {
        super(editor);
    }
}

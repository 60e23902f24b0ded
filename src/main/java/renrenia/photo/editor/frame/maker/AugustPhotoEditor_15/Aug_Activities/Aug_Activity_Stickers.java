package renrenia.photo.editor.frame.maker.AugustPhotoEditor_15.Aug_Activities;

// The same screen for a sticker asset (request 5).
public class Aug_Activity_Stickers extends Aug_Activity_ImageBg {
}

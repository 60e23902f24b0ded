/*
 * Plain holder of a red, green and blue value; the constructor stores them as given, so nothing
 * keeps them within 0..255.
 */
package unnamed;

public class RgbColorPreset {
    public int red;
    public int green;
    public int blue;

    public RgbColorPreset(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}

package unnamed;

public class DisplayType {
    public enum DisplayMode {
        FIT_IF_BIGGER
    }
}

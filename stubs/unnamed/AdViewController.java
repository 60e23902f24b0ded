// Stand-in for the lifecycle part of Google Mobile Ads' banner view.
package unnamed;

public interface AdViewController {
    void destroy();

    void pause();

    void resume();
}

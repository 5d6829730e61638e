package se.jalvito.freja.model;

/**
 * Callbacks for mouse input; every position passed in is in screen coordinates.
 */
public interface IMouseHandler {
    /**
     * Handles clicks made with left button.
     *
     * @param x screen x position
     * @param y screen y position
     */
    void onMouseLeftClick(int x, int y);

    /**
     * Handles clicks made with right button
     *
     * @param x screen x position
     * @param y screen y position
     */
    void onMouseRightClick(int x, int y);

    /**
     * Handles mouse movements.
     *
     * @param x screen x position.
     * @param y screen y position.
     */
    void onMouseMove(int x, int y);
}

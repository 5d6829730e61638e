/*
 * Callbacks for space and arrow keys; directional ones take a pressPause value.
 */
package se.jalvito.freja.model;

public interface IKeyHandler {

    void onKeySpace();

    void onKeyRight(int pressPause);

    void onKeyLeft(int pressPause);

    void onKeyDown(int pressPause);

    void onKeyUp(int pressPause);

    void onKeyUpPress();

    void onKeyDownPress();

}

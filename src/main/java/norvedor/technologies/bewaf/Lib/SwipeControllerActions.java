/*
 * Left and right click callbacks that take a position and do nothing until a subclass overrides
 * them.
 */
package norvedor.technologies.bewaf.Lib;

public abstract class SwipeControllerActions {
    public void onLeftClicked(int position) {
    }

    public void onRightClicked(int position) {
    }
}

// Stand-in for JEI's IDrawable (not the real JEI): something JEI draws, known here only by its size.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}

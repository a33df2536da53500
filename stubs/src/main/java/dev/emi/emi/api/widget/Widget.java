// Stand-in for EMI's Widget (not the real EMI): one element of a recipe display, known here by its bounds.
package dev.emi.emi.api.widget;

public abstract class Widget {
    public abstract Bounds getBounds();
}

// Stand-in for EMI's Widget (not the real EMI): one element of a recipe display.
package dev.emi.emi.api.widget;

public abstract class Widget {
}

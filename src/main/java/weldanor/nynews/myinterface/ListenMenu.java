/*
 * Declares a one-method callback through which implementers receive a single int value.
 */
package weldanor.nynews.myinterface;

public interface ListenMenu {
    void  isWhichMenu(int whichMenu);
}

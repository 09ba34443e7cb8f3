/*
 * Declares a one-method callback that passes one int to its implementers.
 */
package weldanor.nynews.myinterface;

public interface MyChangeFragment {
    void changeFragment(int currentJumpItem);
}

/*
 * Declares a one-method callback that hands an int flag to its implementers.
 */
package weldanor.nynews.myinterface;

public interface MySetFeedBackEdit {
    void ClearFeedBackEdit(int flag);
}
